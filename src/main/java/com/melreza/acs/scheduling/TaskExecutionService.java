package com.melreza.acs.scheduling;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Runs and cancels server component based tasks.
 */
public interface TaskExecutionService extends Remote
{
    void cancelTask(TaskExecution taskExecution) throws RemoteException;

    Object runTask(TaskExecution taskExecution) throws RemoteException;
}
