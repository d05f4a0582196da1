/*
 * Holds the settings of one schedule: a start date and start delay, an array of repeats, an end
 * date and end delay, and a repeat count. It is a plain mutable bean. Its getters return, and its
 * setters store, exactly the values given, with no checks or derived values. It is Serializable so
 * it can be passed or stored by value.
 */
package com.melreza.acs.scheduling;

import java.io.Serializable;
import java.util.Date;

public class Timer implements Serializable
{
    /**
     * Fixing the serial version keeps serialized instances readable after compatible changes to
     * the class, instead of failing on a computed version mismatch.
     */
    static final long serialVersionUID = 1L;

    private Date startDate;
    private Duration startDelay;
    private Repeat[] repeats;
    private Date endDate;
    private Duration endDelay;
    private int repeatCount;

    /**
     * Leaves every reference unset and the count at zero, so callers fill the fields through the
     * setters.
     */
    public Timer()
    {
        startDate = null;
        startDelay = null;
        repeats = null;
        endDate = null;
        endDelay = null;
        repeatCount = 0;
    }

    public Timer(
            final Date startDate
            , final Duration startDelay
            , final Repeat[] repeats
            , final Date endDate
            , final Duration endDelay
            , final int repeatCount
    )
    {
        this.startDate = startDate;
        this.startDelay = startDelay;
        this.repeats = repeats;
        this.endDate = endDate;
        this.endDelay = endDelay;
        this.repeatCount = repeatCount;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public Duration getStartDelay()
    {
        return startDelay;
    }

    public Repeat[] getRepeats()
    {
        return repeats;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public Duration getEndDelay()
    {
        return endDelay;
    }

    public int getRepeatCount()
    {
        return repeatCount;
    }

    public void setStartDate(final Date startDate)
    {
        this.startDate = startDate;
    }

    public void setStartDelay(final Duration startDelay)
    {
        this.startDelay = startDelay;
    }

    public void setRepeats(final Repeat[] repeats)
    {
        this.repeats = repeats;
    }

    public void setEndDate(final Date endDate)
    {
        this.endDate = endDate;
    }

    public void setEndDelay(final Duration endDelay)
    {
        this.endDelay = endDelay;
    }

    public void setRepeatCount(final int repeatCount)
    {
        this.repeatCount = repeatCount;
    }
}
