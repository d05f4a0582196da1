/*
 * Client-side proxy for TaskExecutionService over RMI-IIOP. Each method loops until it returns or
 * throws. When the target is remote, it marshals the argument into a request, invokes it and reads
 * any reply. When the target lives in the same ORB, it calls the servant directly between
 * preinvoke and postinvoke, copying arguments, results and exceptions so both paths keep
 * pass-by-value behaviour. CORBA exceptions are mapped to RemoteException forms.
 */
package com.melreza.acs.scheduling;

import java.rmi.UnexpectedException;

public class _TaskExecutionService_Stub extends javax.rmi.CORBA.Stub implements com.melreza.acs.scheduling.TaskExecutionService
{
    /**
     * Repository id reported by _ids so the ORB can match this proxy to the remote interface type.
     */
    private static final String[] _type_ids =
        {
            "RMI:com.melreza.acs.scheduling.TaskExecutionService:0000000000000000"
        };

    public String[] _ids()
    {
        return _type_ids;
    }
    public void cancelTask(com.melreza.acs.scheduling.TaskExecution arg0) throws java.rmi.RemoteException
        {
            // The loop only repeats after a RemarshalException or a null servant; every other path
            // returns or throws.
            for( ;; ) {
            if( !javax.rmi.CORBA.Util.isLocal(this) ) {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream $out = 
                            (org.omg.CORBA_2_3.portable.OutputStream)_request("cancelTask", true);
                        $out.write_value(arg0, TaskExecution.class);
                        // No reply value is read, so $in stays null on success and is only set
                        // when an application exception arrives.
                        _invoke($out);
                        return;
                    } catch( org.omg.CORBA.portable.ApplicationException $ex ) {
                        // cancelTask declares only RemoteException, so any application exception
                        // is reported as an UnexpectedException carrying the repository id read
                        // from the reply.
                        $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch( org.omg.CORBA.portable.RemarshalException $rm ){
                        // the request has to be sent again
                        continue;
                    }
                } catch( org.omg.CORBA.SystemException $ex ) {
                    // Converts the CORBA system exception into the matching RemoteException type.
                    throw javax.rmi.CORBA.Util.mapSystemException($ex);
                } finally {
                    this._releaseReply($in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject $so = 
                    _servant_preinvoke("cancelTask", TaskExecutionService.class);
                // A null servant means the local call cannot proceed now, so the loop retries and
                // checks locality again.
                if( $so == null ) {
                    continue;
                }
                try {
                    // The servant gets its own copy of the argument, as it would if the call had
                    // crossed the wire.
                    com.melreza.acs.scheduling.TaskExecution arg0_copy = (com.melreza.acs.scheduling.TaskExecution) javax.rmi.CORBA.Util.copyObject(arg0, _orb());
                    ((com.melreza.acs.scheduling.TaskExecutionService)$so.servant).cancelTask(arg0_copy);
                    return;
                } catch(Throwable ex) {
                    // The thrown exception is copied and then turned into its client-side
                    // exception form.
                    Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    // Runs on every local outcome to close the servant call opened by preinvoke.
                    _servant_postinvoke($so);
                }
            }
            }
     }
    public Object runTask(com.melreza.acs.scheduling.TaskExecution arg0) throws java.rmi.RemoteException
        {
            for( ;; ) {
            if( !javax.rmi.CORBA.Util.isLocal(this) ) {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream $out = 
                            (org.omg.CORBA_2_3.portable.OutputStream)_request("runTask", true);
                        $out.write_value(arg0, TaskExecution.class);
                        // Keeping the reply stream lets the result be read here and lets finally
                        // release it.
                        $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                        // The result is declared as Object, so it is read as a CORBA any.
                        return javax.rmi.CORBA.Util.readAny($in);
                    } catch( org.omg.CORBA.portable.ApplicationException $ex ) {
                        $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch( org.omg.CORBA.portable.RemarshalException $rm ){
                        // the request has to be sent again
                        continue;
                    }
                } catch( org.omg.CORBA.SystemException $ex ) {
                    throw javax.rmi.CORBA.Util.mapSystemException($ex);
                } finally {
                    this._releaseReply($in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject $so = 
                    _servant_preinvoke("runTask", TaskExecutionService.class);
                if( $so == null ) {
                    continue;
                }
                try {
                    com.melreza.acs.scheduling.TaskExecution arg0_copy = (com.melreza.acs.scheduling.TaskExecution) javax.rmi.CORBA.Util.copyObject(arg0, _orb());
                    java.lang.Object _ret = ((com.melreza.acs.scheduling.TaskExecutionService)$so.servant).runTask(arg0_copy);
                    // The result is copied as well, so the caller never shares an object with the
                    // servant.
                    return javax.rmi.CORBA.Util.copyObject(_ret, _orb());
                } catch(Throwable ex) {
                    Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke($so);
                }
            }
            }
     }
}
