/*
 * Client stub that forwards each InitializationHome and EJBHome call to the bean's home, either as
 * an IIOP request or as a direct call on a servant in the same process. Each of the five remote
 * methods runs in an endless loop that ends only by returning or throwing; a remarshal request or
 * an unavailable local servant restarts it and re-checks locality. A remote reply that carries an
 * application exception is decoded by repository id into the declared EJB exception or an
 * UnexpectedException. CORBA system exceptions become RemoteExceptions, and reply streams and
 * local servants are released in finally blocks.
 */
package com.melreza.asb.util.initialization;

import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

// Each call goes over IIOP when the servant is remote; a colocated servant is
// called directly, with arguments, results and exceptions copied.
public class _InitializationHome_Stub extends javax.rmi.CORBA.Stub implements com.melreza.asb.util.initialization.InitializationHome {

    /**
     * Repository ids that _ids reports to the ORB for type checks, listing the home interface
     * before its EJBHome parent.
     */
    private static final String[] _type_ids = {
        "RMI:com.melreza.asb.util.initialization.InitializationHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000"
    };

    public String[] _ids() { return _type_ids; }


    /**
     * Reads the home's metadata through the attribute-style operation name and unmarshals it as a
     * valuetype.
     */
    public javax.ejb.EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException {
        // The loop repeats only on remarshal or when no local servant is available; every other
        // path returns or throws.
        while(true) {
            // isLocal is true when the target servant lives in this ORB, which selects the
            // direct-call branch below.
            if( !javax.rmi.CORBA.Util.isLocal(this) ) {
                OutputStream $out = null;
                InputStream $in = null;
                try {
                    // The true flag asks for a reply, which _invoke returns as the stream the
                    // result is read from.
                    $out = _request("_get_EJBMetaData", true);
                    $in = (InputStream)_invoke($out);
                    return (javax.ejb.EJBMetaData)$in.read_value(EJBMetaData.class);
                } catch(ApplicationException $ax) {
                    // This getter declares no EJB exception, so any application exception id
                    // becomes an UnexpectedException carrying that id.
                    $in = (InputStream)$ax.getInputStream();
                    String id = $in.read_string();
                    throw new UnexpectedException(id);
                } catch(RemarshalException $rm) {
                    // The ORB wants the request sent again, for example after a location forward,
                    // so the loop builds a fresh request.
                    continue;
                } catch( SystemException $ex ) {
                    // CORBA system exceptions are thrown as the matching java.rmi.RemoteException
                    // subclass.
                    throw Util.mapSystemException($ex);
                } finally {
                    // Runs on every exit path; $in is still null if no reply stream was obtained.
                    _releaseReply($in);
                }
            } else {
                // A null result means the servant can't be used in place right now, so the loop
                // starts again and checks isLocal anew.
                ServantObject $so = _servant_preinvoke("_get_EJBMetaData",javax.ejb.EJBHome.class);
                if( $so == null ) {
                    continue;
                }
                try {
                    javax.ejb.EJBMetaData $result = ((javax.ejb.EJBHome)$so.servant)
                        .getEJBMetaData();
                    // Copying the result keeps pass-by-value semantics, so the caller never shares
                    // the servant's object.
                    EJBMetaData $r = (javax.ejb.EJBMetaData)Util.copyObject($result, _orb());

                    return $r;
                } catch( java.lang.Throwable $ex ) {
                    // The thrown object is copied for the same reason, then wrapException turns it
                    // into the form a client expects.
                    Throwable $ex2 = (Throwable)Util.copyObject($ex, _orb());
                    throw Util.wrapException($ex2);
                } finally {
                    // Lets the ORB release the servant that preinvoke handed out, whether the call
                    // returned or threw.
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Same flow as getEJBMetaData, but the handle is read as an abstract interface, since it may
     * arrive either as an object reference or as a value.
     */
    public javax.ejb.HomeHandle getHomeHandle()
        throws java.rmi.RemoteException {
        while(true) {
            if( !javax.rmi.CORBA.Util.isLocal(this) ) {
                OutputStream $out = null;
                InputStream $in = null;
                try {
                    $out = _request("_get_homeHandle", true);
                    $in = (InputStream)_invoke($out);
                    return (javax.ejb.HomeHandle)$in.read_abstract_interface(HomeHandle.class);
                } catch(ApplicationException $ax) {
                    $in = (InputStream)$ax.getInputStream();
                    String id = $in.read_string();
                    throw new UnexpectedException(id);
                } catch(RemarshalException $rm) {
                    continue;
                } catch( SystemException $ex ) {
                    throw Util.mapSystemException($ex);
                } finally {
                    _releaseReply($in);
                }
            } else {
                ServantObject $so = _servant_preinvoke("_get_homeHandle",javax.ejb.EJBHome.class);
                if( $so == null ) {
                    continue;
                }
                try {
                    javax.ejb.HomeHandle $result = ((javax.ejb.EJBHome)$so.servant)
                        .getHomeHandle();
                    HomeHandle $r = (javax.ejb.HomeHandle)Util.copyObject($result, _orb());

                    return $r;
                } catch( java.lang.Throwable $ex ) {
                    Throwable $ex2 = (Throwable)Util.copyObject($ex, _orb());
                    throw Util.wrapException($ex2);
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Removes a bean by primary key; the key is declared only as Object, so it is marshalled as a
     * CORBA any.
     */
    public void remove(java.lang.Object obj)
        throws java.rmi.RemoteException,javax.ejb.RemoveException {
        while(true) {
            if( !javax.rmi.CORBA.Util.isLocal(this) ) {
                OutputStream $out = null;
                InputStream $in = null;
                try {
                    $out = _request("remove__java_lang_Object", true);
                    Util.writeAny($out, obj);
                    _invoke($out);
                    return;
                } catch(ApplicationException $ax) {
                    $in = (InputStream)$ax.getInputStream();
                    String id = $in.read_string();
                    // RemoveException is the only declared checked exception, so only its id is
                    // rebuilt as that type; any other id becomes UnexpectedException.
                    if( id.equals("IDL:javax/ejb/RemoveEx:1.0") )
                        throw (javax.ejb.RemoveException)$in.read_value(RemoveException.class);
                    else
                        throw new UnexpectedException(id);
                } catch(RemarshalException $rm) {
                    continue;
                } catch( SystemException $ex ) {
                    throw Util.mapSystemException($ex);

                } finally {
                    _releaseReply($in);
                }
            } else {
                ServantObject $so = _servant_preinvoke("remove__java_lang_Object",javax.ejb.EJBHome.class);
                if( $so == null ) {
                    continue;
                }
                try {
                    // The argument is copied before the call so the servant can't change the
                    // caller's object.
                    java.lang.Object obj_copy = Util.copyObject(obj, _orb());

                    ((javax.ejb.EJBHome)$so.servant).remove(obj_copy);


                    return;
                } catch( java.lang.Throwable $ex ) {
                    Throwable $ex2 = (Throwable)Util.copyObject($ex, _orb());
                    // A copied RemoveException is rethrown unchanged to match the signature;
                    // everything else goes through wrapException.
                    if( $ex2 instanceof javax.ejb.RemoveException )
                        throw (RemoveException)$ex2;
                    throw Util.wrapException($ex2);
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }


    }

    /**
     * Removes a bean by its handle; the handle is written as an abstract object because it may be
     * a reference or a value.
     */
    public void remove(javax.ejb.Handle handle)
        throws java.rmi.RemoteException,javax.ejb.RemoveException {
        while(true) {
            if( !javax.rmi.CORBA.Util.isLocal(this) ) {
                OutputStream $out = null;
                InputStream $in = null;
                try {
                    $out = _request("remove__javax_ejb_Handle", true);
                    Util.writeAbstractObject($out, handle);
                    _invoke($out);
                    return;
                } catch(ApplicationException $ax) {
                    $in = (InputStream)$ax.getInputStream();
                    String id = $in.read_string();
                    // As in the Object overload, only RemoveException's id is rebuilt as that
                    // type, and other ids become UnexpectedException.
                    if( id.equals("IDL:javax/ejb/RemoveEx:1.0") )
                        throw (javax.ejb.RemoveException)$in.read_value(RemoveException.class);
                    else
                        throw new UnexpectedException(id);
                } catch(RemarshalException $rm) {
                    continue;
                } catch( SystemException $ex ) {
                    throw Util.mapSystemException($ex);

                } finally {
                    _releaseReply($in);
                }
            } else {
                ServantObject $so = _servant_preinvoke("remove__javax_ejb_Handle",javax.ejb.EJBHome.class);
                if( $so == null ) {
                    continue;
                }
                try {
                    // The handle is copied before the local call so the caller's handle stays
                    // unchanged.
                    javax.ejb.Handle handle_copy = (javax.ejb.Handle)Util
                        .copyObject(handle, _orb());

                    ((javax.ejb.EJBHome)$so.servant).remove(handle_copy);


                    return;
                } catch( java.lang.Throwable $ex ) {
                    Throwable $ex2 = (Throwable)Util.copyObject($ex, _orb());
                    // A RemoveException keeps its declared type; any other throwable is converted
                    // by wrapException.
                    if( $ex2 instanceof javax.ejb.RemoveException )
                        throw (RemoveException)$ex2;
                    throw Util.wrapException($ex2);
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }


    }

    /**
     * Creates an Initialization bean; remotely the reply is read as an object reference and
     * returned as an Initialization stub.
     */
    public com.melreza.asb.util.initialization.Initialization create()
        throws javax.ejb.CreateException,java.rmi.RemoteException {
        while(true) {
            if( !javax.rmi.CORBA.Util.isLocal(this) ) {
                OutputStream $out = null;
                InputStream $in = null;
                try {
                    $out = _request("create", true);
                    $in = (InputStream)_invoke($out);
                    return (com.melreza.asb.util.initialization.Initialization)$in.read_Object(Initialization.class);
                } catch(ApplicationException $ax) {
                    $in = (InputStream)$ax.getInputStream();
                    String id = $in.read_string();
                    // CreateException is the one declared checked exception, so its id is rebuilt
                    // as that type and any other id becomes UnexpectedException.
                    if( id.equals("IDL:javax/ejb/CreateEx:1.0") )
                        throw (javax.ejb.CreateException)$in.read_value(CreateException.class);
                    else
                        throw new UnexpectedException(id);
                } catch(RemarshalException $rm) {
                    continue;
                } catch( SystemException $ex ) {
                    throw Util.mapSystemException($ex);

                } finally {
                    _releaseReply($in);
                }
            } else {
                // Unlike the inherited methods, the servant must implement InitializationHome
                // itself, since create is declared there.
                ServantObject $so = _servant_preinvoke("create",InitializationHome.class);
                if( $so == null ) {
                    continue;
                }
                try {
                    com.melreza.asb.util.initialization.Initialization $result = ((com.melreza.asb.util.initialization.InitializationHome)$so.servant)
                        .create();
                    // The new bean reference is copied so the local caller gets the same kind of
                    // reference a remote caller would.
                    Initialization $r = (com.melreza.asb.util.initialization.Initialization)Util.copyObject($result, _orb());

                    return $r;
                } catch( java.lang.Throwable $ex ) {
                    Throwable $ex2 = (Throwable)Util.copyObject($ex, _orb());
                    // A CreateException is rethrown as declared; anything else is converted by
                    // wrapException.
                    if( $ex2 instanceof javax.ejb.CreateException )
                        throw (CreateException)$ex2;
                    throw Util.wrapException($ex2);
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

}
