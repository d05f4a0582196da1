package com.melreza.asb.util.infrastructure.descriptor;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <p>
 * This class provides wrappers for types of service.
 * </p>
 * 
 */
public class ServiceType implements Serializable
{
	static final long serialVersionUID = 1L;
    // Serialized field; its name is part of the serialized form.
    private String _value_ = null;
    private static HashMap table = new HashMap();

    /**
     * Key used to obtain the object wrapper for the "value" type of service.
     */
    public final static String _VALUE = "value";

    /**
     * Key used to obtain the object wrapper for the "object" type of service.
     */
    public final static String _OBJECT = "object";

    /**
     * Object wrapper for a "value" type service.
     */
    public final static ServiceType VALUE = new ServiceType(_VALUE);

    /**
     * Object wrapper for a "object" type service.
     */
    public final static ServiceType OBJECT = new ServiceType(_OBJECT);

    /**
     * Creates a Service Type object that represents the value specified
     * for the <code>type</code> attribute of the &lt;service-descriptor&gt;
     * element of a deployment descriptor; could be either "value" or "object".
     * 
     * @param value type of the service -- "value" or "object".
     */
    protected ServiceType(String value)
    {
        this._value_ = value;
        table.put(this._value_, this);
    }

    /**
     * Obtains the <code>type</code> attribute value.
     * 
     * @return Value of the <code>type</code> attribute.
     */
    public String getValue()
    {
        return this._value_;
    }
    
    /**
     * Obtains the service type registered for a <code>type</code> attribute value.
     * 
     * @param value Value of the <code>type</code> attribute.
     * @throws IllegalStateException if no service type has that value.
     */
    public static ServiceType fromValue(java.lang.String value)
            throws java.lang.IllegalStateException {
            ServiceType obj = (ServiceType) table.get(value);
            if (obj == null) throw new java.lang.IllegalStateException();
            return obj;
    }
    
    /**
     * Obtains the service type registered for a <code>type</code> attribute value.
     * 
     * @param value Value of the <code>type</code> attribute.
     * @throws IllegalStateException if no service type has that value.
     */
    public static ServiceType fromString(java.lang.String value)
            throws java.lang.IllegalStateException {
        return fromValue(value);
    }
    /**
     * Object equality overriding method.
     */
    public boolean equals(Object obj) 
    {
		if (obj != null && obj instanceof ServiceType) 
		{
			return ((ServiceType) obj).getValue().equals(this._value_);
		}
		return false;
    }
    /**
     * Overriding the hashCode method.
     */
    public int hashCode() 
    {
        return toString().hashCode();
    }
    /**
     * Overriding the toString method.
     */
    public String toString() 
    { 
        return this._value_; 
    }

    public java.lang.Object readResolve() {
        return fromValue(this._value_);
    }

}
