/*
 * Client-side RMI-IIOP stub for a remote ServiceExtension bean, which also exposes the standard
 * EJBObject operations. Each method loops until it returns or throws. If the target is not
 * co-located, it marshals a request, invokes it, reads the reply and releases it. A
 * RemarshalException sends the loop round again. If the target is co-located, it calls the servant
 * directly, passing arguments, results and exceptions through Util.copyObject with the stub's ORB,
 * and pairs each _servant_preinvoke with _servant_postinvoke.
 */
package com.melreza.asb.util.deployment;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;

public class _ServiceExtension_Stub extends javax.rmi.CORBA.Stub implements com.melreza.asb.util.deployment.ServiceExtension
{
    /**
     * Repository ids reported by _ids(), with the most-derived interface first and EJBObject after
     * it, so the ORB can match this stub against either type.
     */
    private static final String _type_ids[] = { 
        "RMI:com.melreza.asb.util.deployment.ServiceExtension:0000000000000000", 
        "RMI:javax.ejb.EJBObject:0000000000000000"
    };

    
    public _ServiceExtension_Stub() 
    {
        super();
    }


    
    /**
     * Returns the shared static array itself, so every instance hands out the same array object.
     */
    public String[] _ids()
    {
        return _type_ids;
    }
    
    /**
     * Reads the EJBHome attribute, using the "_get_" operation name given to attribute accessors.
     */
    public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
    {
        // The loop only repeats on a remarshal request or when no local servant is available;
        // every other path returns or throws.
        while(true) {
            // Chooses between a wire call and a direct servant call; it is re-evaluated on each
            // pass, so a retry can switch paths.
            if(!Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    try {
                        // The true flag asks for a reply, which _invoke then blocks on.
                        org.omg.CORBA.portable.OutputStream out = _request("_get_EJBHome",true);
                        in = _invoke(out);
                        // Passing the class lets the stream narrow the incoming reference to an
                        // EJBHome stub.
                        javax.ejb.EJBHome _result = (javax.ejb.EJBHome)
                            in.read_Object(javax.ejb.EJBHome.class);

                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex ) {
                        in = ex.getInputStream();
                        // This interface declares no checked exceptions beyond RemoteException, so
                        // any application exception is reported by its repository id as
                        // unexpected.
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } finally {
                        // Runs on return, on throw and on retry, so each reply stream is released
                        // before the next pass.
                        _releaseReply(in);
                    }
                } catch(org.omg.CORBA.SystemException ex) {
                    // Turns CORBA system exceptions such as COMM_FAILURE into the matching
                    // RemoteException subclass for RMI callers.
                    throw Util.mapSystemException(ex);
                }
            } else {
                // A null result means the servant cannot be used in-process right now; continue
                // restarts the loop, which checks isLocal again.
                ServantObject so = _servant_preinvoke("_get_EJBHome", javax.ejb.EJBObject.class);
                if(so == null)
                    continue;
                try {
                    Throwable ex2;
                    try {
                        javax.ejb.EJBHome _result = ((javax.ejb.EJBObject)so.servant).
                            getEJBHome();
                        // The servant's result goes through copyObject with this stub's ORB before
                        // it reaches the caller.
                        return (javax.ejb.EJBHome) javax.rmi.CORBA.Util.copyObject(
                            _result , _orb());
                    } catch(Throwable ex) {
                        // The thrown exception is copied first, then wrapException converts it
                        // into the client-side exception that is thrown.
                        ex2 = (Throwable) javax.rmi.CORBA.Util.
                            copyObject(ex,_orb());
                        throw javax.rmi.CORBA.Util.wrapException( ex2 );
                    }
                }
                finally
                {
                    // Always paired with the non-null preinvoke above, whether the call returned
                    // or threw.
                    _servant_postinvoke(so);
                }
            }
        }
    }

    public javax.ejb.Handle getHandle() throws java.rmi.RemoteException
    {
        while(true) {
            if(!Util.isLocal(this)) {
                // Declared as the CORBA_2_3 stream type because read_abstract_interface exists
                // only there.
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out = _request("_get_handle",true);
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            _invoke(out);
                        // A Handle is read as an abstract interface, so the reply may carry either
                        // an object reference or a value.
                        javax.ejb.Handle _result = (javax.ejb.Handle)
                            in.read_abstract_interface(javax.ejb.Handle.class);

                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } finally {
                        _releaseReply(in);
                    }
                } catch(org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("_get_handle", javax.ejb.EJBObject.class);
                if(so == null)
                    continue;
                try {
                    Throwable ex2;
                    try {
                        javax.ejb.Handle _result =
                            ((javax.ejb.EJBObject)so.servant).getHandle();
                        return (javax.ejb.Handle) javax.rmi.CORBA.Util.
                            copyObject(_result, _orb());
                    } catch(Throwable ex) {
                        ex2 = (Throwable) javax.rmi.CORBA.Util.
                            copyObject(ex , _orb());
                        throw javax.rmi.CORBA.Util.wrapException( ex2 );
                    }
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    public Object getPrimaryKey() throws java.rmi.RemoteException
    {
        while(true) {
            if(!Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out = _request("_get_primaryKey",true);
                        in = _invoke(out);
                        // The primary key has no fixed type, so it comes back as a CORBA any and
                        // readAny turns it into a Java object.
                        Object _result =
                            javax.rmi.CORBA.Util.readAny(in);

                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } finally {
                        _releaseReply(in);
                    }
                } catch(org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("_get_primaryKey", javax.ejb.EJBObject.class);
                if(so == null)
                    continue;
                try {
                    Throwable ex2;
                    try {
                        Object _result =
                            ((javax.ejb.EJBObject)so.servant).getPrimaryKey();
                        return javax.rmi.CORBA.Util.copyObject(_result,_orb());
                    } catch(Throwable ex) {
                        ex2 = (Throwable) 
                            javax.rmi.CORBA.Util.copyObject(ex,_orb());
                        throw javax.rmi.CORBA.Util.wrapException( ex2 );
                    }
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Forwards an operation name with string and byte-array parameters to the bean and returns the
     * bean's boolean result.
     */
    public boolean invoke(String __arg0, String[] __arg1, byte[][] __arg2) throws java.rmi.RemoteException
    {
        while(true) {
            if(!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        // Cast to the CORBA_2_3 stream because write_value is only available
                        // there.
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("invoke",true);
                        // The three arguments are written as value types in parameter order, and
                        // the servant side must read them back in the same order.
                        out.write_value(__arg0, String.class);
                        out.write_value(__arg1, String[].class);
                        out.write_value(__arg2, byte[][].class);
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            _invoke(out);
                        boolean _result =
                            in.read_boolean();

                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } finally {
                        _releaseReply(in);
                    }
                } catch(org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            } else {
                // Passes ServiceExtension.class rather than EJBObject.class because invoke is
                // declared on the bean's own interface.
                ServantObject so = _servant_preinvoke("invoke", ServiceExtension.class);
                if(so == null)
                    continue;
                try {
                    Throwable ex2;
                    try {
                        Object args [] = new Object[] {
                            __arg0,
                            __arg1,
                            __arg2
                        };
                        // copyObjects handles all three arguments in one call, which keeps any
                        // references they share shared in the copies.
                        args = javax.rmi.CORBA.Util.copyObjects(args,_orb());
                        // The copies come back in the same index order they were packed in, so
                        // each one is cast back to its own parameter.
                        __arg0 = (String)args[0];
                        __arg1 = (String[])args[1];
                        __arg2 = (byte[][]) args[2];
                        boolean _result =
                            ((com.melreza.asb.util.deployment.ServiceExtension)so
                            	.servant).invoke( __arg0,  __arg1,  __arg2);
                        return _result;
                    } catch(Throwable ex) {
                        ex2 = (Throwable) 
                            javax.rmi.CORBA.Util.copyObject(ex,_orb());
                        throw javax.rmi.CORBA.Util.wrapException( ex2 );
                    }
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    public boolean isIdentical(javax.ejb.EJBObject __arg0) throws java.rmi.RemoteException
    {
        while(true) {
            if(!Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out = _request("isIdentical",true);
                        // The EJBObject argument goes over the wire as an object reference, not as
                        // a value.
                        Util.writeRemoteObject(out,__arg0);
                        in = _invoke(out);
                        boolean _result =
                            in.read_boolean();

                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } finally {
                        _releaseReply(in);
                    }
                } catch(org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("isIdentical", javax.ejb.EJBObject.class);
                if(so == null)
                    continue;
                try {
                    Throwable ex2;
                    try {
                        // The single argument is copied on its own before the servant compares it.
                        javax.ejb.EJBObject __arg0copy = (javax.ejb.EJBObject) 
                            javax.rmi.CORBA.Util.copyObject(__arg0,_orb());
                        boolean _result =
                            ((javax.ejb.EJBObject)so.servant).
                            isIdentical( __arg0copy);
                        return _result;
                    } catch(Throwable ex) {
                        ex2 = (Throwable)
                            javax.rmi.CORBA.Util.copyObject(ex,_orb());
                        throw javax.rmi.CORBA.Util.wrapException( ex2 );
                    }
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        while(true) {
            if(!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        // remove has no return value, so the reply body is never read and in stays
                        // null on success.
                        org.omg.CORBA.portable.OutputStream out = _request("remove", true);
                        _invoke(out);
                        return;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            ex.getInputStream();
                        String id = in.read_string();
                        // RemoveException is the only application exception this method declares.
                        // It is recognised by its repository id, then its state is read from the
                        // same reply stream. Any other id becomes UnexpectedException.
                        if(id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                            throw (javax.ejb.RemoveException)
                                in.read_value(javax.ejb.RemoveException.class);
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch(org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } finally {
                        _releaseReply(in);
                    }
                } catch(org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("remove", javax.ejb.EJBObject.class);
                if(so == null)
                    continue;
                try {
                    Throwable ex2;
                    try {
                        ((javax.ejb.EJBObject)so.servant).remove();
                        return;
                    } catch(Throwable ex) {
                        ex2 = (Throwable) 
                            javax.rmi.CORBA.Util.copyObject(ex,_orb());
                        // On the local path a RemoveException is rethrown as is after copying, so
                        // callers can catch it directly; anything else is wrapped.
                        if(ex2 instanceof javax.ejb.RemoveException)
                            throw (javax.ejb.RemoveException)ex2;
                        else
                            throw javax.rmi.CORBA.Util.wrapException( ex2 );
                    }
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }
}
