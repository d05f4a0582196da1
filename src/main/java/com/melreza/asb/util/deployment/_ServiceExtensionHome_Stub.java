/*
 * Acts as the client-side proxy for a remote home interface, so callers can create beans, read
 * home metadata and handles, and remove beans by key or by handle. Every method has two paths,
 * chosen by Util.isLocal. If the servant is in another process, the call is marshalled through
 * _request and _invoke, and the reply or application exception is read back. If the servant shares
 * this ORB, it is called directly between _servant_preinvoke and _servant_postinvoke, with
 * arguments, results and exceptions copied to keep by-value semantics. The only shared state is
 * the static repository ID array.
 */
package com.melreza.asb.util.deployment;

/**
 * This stub implements the following interfaces:
 *
 *    com.melreza.asb.util.deployment.ServiceExtensionHome
 *    javax.ejb.EJBHome
 */

public class _ServiceExtensionHome_Stub extends javax.rmi.CORBA.Stub implements ServiceExtensionHome
{

    /**
     * Repository IDs of the interfaces this reference supports, with the most derived interface
     * first; the ORB compares them when checking or narrowing the reference.
     */
    private static final String _type_ids[] = {
        "RMI:com.melreza.asb.util.deployment.ServiceExtensionHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000"
    };

    /**
     * The ORB calls this to learn the supported types; it returns the static array itself, so
     * callers must not modify it.
     */
    public String[] _ids ()
    {
        return _type_ids;
    }

    public com.melreza.asb.util.deployment.ServiceExtension create () throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        // Util.isLocal is true only when the servant lives in the same ORB; otherwise the request
        // goes over the wire.
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream $in = null;
            try {
                // The true argument asks for a reply; the operation name must match what the
                // server side dispatches on.
                org.omg.CORBA.portable.OutputStream $out = _request("create", true);
                $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                // read_Object with a class argument turns the returned object reference into a
                // usable ServiceExtension reference.
                com.melreza.asb.util.deployment.ServiceExtension $result = (com.melreza.asb.util.deployment.ServiceExtension)$in.read_Object(com.melreza.asb.util.deployment.ServiceExtension.class);
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                // An application exception reply begins with the exception's repository ID string,
                // which decides how the rest of the stream is read.
                $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                String _id = $in.read_string();
                // CreateException is the only declared application exception here; any other ID is
                // reported as java.rmi.UnexpectedException, a RemoteException subtype.
                if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                    throw (javax.ejb.CreateException)$in.read_value(javax.ejb.CreateException.class);
                } else {
                    throw new java.rmi.UnexpectedException(_id);
                }
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                // A RemarshalException means the ORB wants the request sent again, so the whole
                // method is repeated, including the isLocal check; the number of retries has no
                // limit here.
                return create();
            } catch (org.omg.CORBA.SystemException _ex) {
                // CORBA system exceptions are converted into the RemoteException or runtime
                // exception the caller's interface expects.
                throw javax.rmi.CORBA.Util.mapSystemException(_ex);
            } finally {
                // Runs on success and on the application-exception path; $in is still null if no
                // reply stream was obtained.
                _releaseReply($in);
            }
        } else {
            // A null ServantObject means local dispatch cannot go ahead now, so the call is
            // repeated from the top.
            org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("create", com.melreza.asb.util.deployment.ServiceExtensionHome.class);
            if ($so == null) {
                return create();
            }
            try {
                com.melreza.asb.util.deployment.ServiceExtension $result = ((com.melreza.asb.util.deployment.ServiceExtensionHome)$so.servant).create();
                // The result is copied through the ORB so the caller never shares a mutable object
                // with the servant, just as if it had crossed the wire.
                return (com.melreza.asb.util.deployment.ServiceExtension)javax.rmi.CORBA.Util.copyObject($result, _orb());
            } catch (Throwable $ex) {
                // The exception is copied for the same isolation; a declared CreateException is
                // rethrown as is, and anything else goes through Util.wrapException.
                Throwable $exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                if ($exCopy instanceof javax.ejb.CreateException) {
                    throw (javax.ejb.CreateException)$exCopy;
                }
                throw javax.rmi.CORBA.Util.wrapException($exCopy);
            } finally {
                // Must pair with every successful _servant_preinvoke, even when the servant
                // throws.
                _servant_postinvoke($so);
            }
        }
    }

    public javax.ejb.EJBMetaData getEJBMetaData () throws java.rmi.RemoteException
    {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream $in = null;
            try {
                // The getter is sent as an attribute read named "_get_EJBMetaData" rather than as
                // a plain method name.
                org.omg.CORBA.portable.OutputStream $out = _request("_get_EJBMetaData", true);
                $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                // The metadata travels as a serialized value type, not as an object reference, so
                // read_value is used.
                javax.ejb.EJBMetaData $result = (javax.ejb.EJBMetaData)$in.read_value(javax.ejb.EJBMetaData.class);
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                String _id = $in.read_string();
                // This method declares no application exceptions, so any ID that arrives is
                // unexpected.
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return getEJBMetaData();
            } catch (org.omg.CORBA.SystemException _ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(_ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            // The interface class given is EJBHome, because this operation is declared on the base
            // home interface.
            org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_get_EJBMetaData", javax.ejb.EJBHome.class);
            if ($so == null) {
                return getEJBMetaData();
            }
            try {
                javax.ejb.EJBMetaData $result = ((javax.ejb.EJBHome)$so.servant).getEJBMetaData();
                return (javax.ejb.EJBMetaData)javax.rmi.CORBA.Util.copyObject($result, _orb());
            } catch (Throwable $ex) {
                Throwable $exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                throw javax.rmi.CORBA.Util.wrapException($exCopy);
            } finally {
                _servant_postinvoke($so);
            }
        }
    }

    public javax.ejb.HomeHandle getHomeHandle () throws java.rmi.RemoteException
    {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream $in = null;
            try {
                org.omg.CORBA.portable.OutputStream $out = _request("_get_homeHandle", true);
                $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                // read_abstract_interface is used because a HomeHandle can arrive either as an
                // object reference or as a value.
                javax.ejb.HomeHandle $result = (javax.ejb.HomeHandle)$in.read_abstract_interface(javax.ejb.HomeHandle.class);
                return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                String _id = $in.read_string();
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                return getHomeHandle();
            } catch (org.omg.CORBA.SystemException _ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(_ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_get_homeHandle", javax.ejb.EJBHome.class);
            if ($so == null) {
                return getHomeHandle();
            }
            try {
                javax.ejb.HomeHandle $result = ((javax.ejb.EJBHome)$so.servant).getHomeHandle();
                return (javax.ejb.HomeHandle)javax.rmi.CORBA.Util.copyObject($result, _orb());
            } catch (Throwable $ex) {
                Throwable $exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                throw javax.rmi.CORBA.Util.wrapException($exCopy);
            } finally {
                _servant_postinvoke($so);
            }
        }
    }

    public void remove (java.lang.Object primaryKey) throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream $in = null;
            try {
                // The overloaded remove methods are told apart by operation names that include the
                // parameter type.
                org.omg.CORBA.portable.OutputStream $out = _request("remove__java_lang_Object", true);
                // The key's static type is Object, so writeAny sends its runtime type with the
                // value.
                javax.rmi.CORBA.Util.writeAny($out, primaryKey);
                _invoke($out);
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                String _id = $in.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (javax.ejb.RemoveException)$in.read_value(javax.ejb.RemoveException.class);
                } else {
                    throw new java.rmi.UnexpectedException(_id);
                }
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                // The method returns void, so after the retried call completes, control falls
                // through to the finally block and returns normally.
                remove(primaryKey);
            } catch (org.omg.CORBA.SystemException _ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(_ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("remove__java_lang_Object", javax.ejb.EJBHome.class);
            if ($so == null) {
                // The return keeps control from reaching the try block with a null ServantObject
                // after the retry.
                remove(primaryKey);
                return;
            }
            try {
                // The key is copied first so the servant cannot change the caller's object,
                // matching remote by-value semantics.
                primaryKey = javax.rmi.CORBA.Util.copyObject(primaryKey, _orb());
                ((javax.ejb.EJBHome)$so.servant).remove(primaryKey);
            } catch (Throwable $ex) {
                Throwable $exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                if ($exCopy instanceof javax.ejb.RemoveException) {
                    throw (javax.ejb.RemoveException)$exCopy;
                }
                throw javax.rmi.CORBA.Util.wrapException($exCopy);
            } finally {
                _servant_postinvoke($so);
            }
        }
    }

    public void remove (javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream $in = null;
            try {
                org.omg.CORBA.portable.OutputStream $out = _request("remove__javax_ejb_Handle", true);
                // Handle is written as an abstract interface, so it goes out either as a reference
                // or by value, depending on its runtime object.
                javax.rmi.CORBA.Util.writeAbstractObject($out, handle);
                _invoke($out);
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                String _id = $in.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (javax.ejb.RemoveException)$in.read_value(javax.ejb.RemoveException.class);
                } else {
                    throw new java.rmi.UnexpectedException(_id);
                }
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                remove(handle);
            } catch (org.omg.CORBA.SystemException _ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(_ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("remove__javax_ejb_Handle", javax.ejb.EJBHome.class);
            if ($so == null) {
                remove(handle);
                return;
            }
            try {
                // The handle is copied before dispatch for the same reason as the key in the other
                // remove overload.
                handle = (javax.ejb.Handle)javax.rmi.CORBA.Util.copyObject(handle, _orb());
                ((javax.ejb.EJBHome)$so.servant).remove(handle);
            } catch (Throwable $ex) {
                Throwable $exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                if ($exCopy instanceof javax.ejb.RemoveException) {
                    throw (javax.ejb.RemoveException)$exCopy;
                }
                throw javax.rmi.CORBA.Util.wrapException($exCopy);
            } finally {
                _servant_postinvoke($so);
            }
        }
    }

}
