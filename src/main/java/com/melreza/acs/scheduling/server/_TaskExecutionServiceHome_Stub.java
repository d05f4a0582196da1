/*
 * Client-side proxy for the task execution service's EJB home over RMI-IIOP: each method either
 * sends a CORBA request to a remote object or, when the target lives in the same ORB, calls the
 * servant directly. Both branches sit in an unbounded loop, so a RemarshalException on the remote
 * branch, or a null servant on the local branch, simply starts the call again. Remote results and
 * exceptions are read back from the reply stream. Local arguments, results and exceptions pass
 * through Util.copyObject, so callers see by-value semantics either way.
 */
package com.melreza.acs.scheduling.server;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

public class _TaskExecutionServiceHome_Stub extends javax.rmi.CORBA.Stub implements com.melreza.acs.scheduling.server.TaskExecutionServiceHome
{
 /**
  * Repository IDs this stub reports, most specific interface first and then EJBHome, which it
  * extends; the ORB compares a reference's type against these.
  */
 private static final String[] _type_ids = {
        "RMI:com.melreza.acs.scheduling.server.TaskExecutionServiceHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000"
    };


    public String[] _ids ()
    {
      return _type_ids;
    }

	/**
	 * Asks the home for a new bean reference; a CreateException raised on the server is rethrown
	 * as itself.
	 */
	public com.melreza.acs.scheduling.server.TaskExecutionServiceRemote create () throws java.rmi.RemoteException, javax.ejb.CreateException
{
	    // The loop ends only by return or throw; each pass re-checks Util.isLocal, so a retry can
	    // switch between the remote and local branches.
	    while (true) {
	                    if(!Util.isLocal(this)){

			InputStream __is = null;
			try{
			try{
			// The true argument asks for a reply, which is needed because the result must be read
			// back.
			org.omg.CORBA.portable.OutputStream __os = _request("create", true);
			__is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(__os);
			// The result is an object reference, so read_Object with the expected interface gives
			// a typed proxy.
			com.melreza.acs.scheduling.server.TaskExecutionServiceRemote __result = (com.melreza.acs.scheduling.server.TaskExecutionServiceRemote)__is.read_Object(TaskExecutionServiceRemote.class);
			return __result;
	                                            
		} catch(ApplicationException __ex){
						// The server threw a checked exception; its reply stream begins with the
						// repository ID, which decides how to rebuild it.
						__is = (InputStream)__ex.getInputStream() ;
			String _id = __is.read_string();
		    	if(_id.equals("IDL:javax/ejb/CreateEx:1.0")){
									throw (javax.ejb.CreateException)__is.read_value(javax.ejb.CreateException.class);
	        	}else
				throw new UnexpectedException(_id);
		} catch(RemarshalException __rx){
			// retry the request
		}
		} catch(SystemException _ex){
		// ORB-level failures are turned into RemoteException subtypes by the RMI-IIOP mapping
		// helper.
		throw Util.mapSystemException(_ex);
		}finally {
		  // Runs on every exit, including the remarshal retry; __is is still null if _invoke
		  // failed before any reply was received.
		  _releaseReply(__is);
		}
		}
		else{
		  // Same-ORB path: fetch the servant directly; null means it cannot be served locally now,
		  // so the loop decides again.
		  ServantObject so = _servant_preinvoke("create", TaskExecutionServiceHome.class);
	    if (so == null)
		   continue;
		try {
							com.melreza.acs.scheduling.server.TaskExecutionServiceRemote __result = ((com.melreza.acs.scheduling.server.TaskExecutionServiceHome)so.servant).create();
			// Copying the result keeps pass-by-value semantics, so the caller and the servant do
			// not share mutable state.
			return (com.melreza.acs.scheduling.server.TaskExecutionServiceRemote)Util.copyObject(__result, _orb());
										} catch(Throwable ex){
						// The exception is copied too, then checked against the declared
						// CreateException before generic wrapping.
						Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
			if (exCopy instanceof javax.ejb.CreateException)
    			throw (javax.ejb.CreateException)exCopy;
				throw Util.wrapException(exCopy);
		}finally {
		  // Pairs with the successful preinvoke above to release the servant on every exit.
		  _servant_postinvoke(so);
		}
		}
	

		}
	
	}
	/**
	 * Returns the home's EJBMetaData; the IDL mapping exposes it as the attribute getter
	 * _get_EJBMetaData.
	 */
	public javax.ejb.EJBMetaData getEJBMetaData () throws java.rmi.RemoteException
{
	    while (true) {
	                    if(!Util.isLocal(this)){

			InputStream __is = null;
			try{
			try{
			org.omg.CORBA.portable.OutputStream __os = _request("_get_EJBMetaData", true);
			__is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(__os);
			// The metadata arrives as a value type, so read_value builds a local object rather
			// than a reference.
			javax.ejb.EJBMetaData __result = (javax.ejb.EJBMetaData)__is.read_value(javax.ejb.EJBMetaData.class);
			return __result;
	                                            
		} catch(ApplicationException __ex){
						__is = (InputStream)__ex.getInputStream() ;
			String _id = __is.read_string();
		        	// No checked exceptions are declared here, so any application exception ID
		        	// becomes UnexpectedException.
		        	throw new UnexpectedException(_id);
		} catch(RemarshalException __rx){
			// retry the request
		}
		} catch(SystemException _ex){
		throw Util.mapSystemException(_ex);
		}finally {
		  _releaseReply(__is);
		}
		}
		else{
		  // The operation is declared on EJBHome, so the servant is requested for that interface.
		  ServantObject so = _servant_preinvoke("_get_EJBMetaData", javax.ejb.EJBHome.class);
	    if (so == null)
		   continue;
		try {
							javax.ejb.EJBMetaData __result = ((javax.ejb.EJBHome)so.servant).getEJBMetaData();
			return (javax.ejb.EJBMetaData)Util.copyObject(__result, _orb());
										} catch(Throwable ex){
						Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
			throw Util.wrapException(exCopy);
		}finally {
		  _servant_postinvoke(so);
		}
		}
	

		}
	
	}
	public javax.ejb.HomeHandle getHomeHandle () throws java.rmi.RemoteException
{
	    while (true) {
	                    if(!Util.isLocal(this)){

			InputStream __is = null;
			try{
			try{
			org.omg.CORBA.portable.OutputStream __os = _request("_get_homeHandle", true);
			__is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(__os);
			// HomeHandle is an abstract interface, so the stream may carry either a reference or a
			// value.
			javax.ejb.HomeHandle __result = (javax.ejb.HomeHandle)__is.read_abstract_interface(javax.ejb.HomeHandle.class);
			return __result;
	                                            
		} catch(ApplicationException __ex){
						__is = (InputStream)__ex.getInputStream() ;
			String _id = __is.read_string();
		        	throw new UnexpectedException(_id);
		} catch(RemarshalException __rx){
			// retry the request
		}
		} catch(SystemException _ex){
		throw Util.mapSystemException(_ex);
		}finally {
		  _releaseReply(__is);
		}
		}
		else{
		  ServantObject so = _servant_preinvoke("_get_homeHandle", javax.ejb.EJBHome.class);
	    if (so == null)
		   continue;
		try {
							javax.ejb.HomeHandle __result = ((javax.ejb.EJBHome)so.servant).getHomeHandle();
			return (javax.ejb.HomeHandle)Util.copyObject(__result, _orb());
										} catch(Throwable ex){
						Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
			throw Util.wrapException(exCopy);
		}finally {
		  _servant_postinvoke(so);
		}
		}
	

		}
	
	}
	/**
	 * The two remove overloads carry their parameter type in the operation name, here
	 * remove__java_lang_Object, so the server can tell them apart.
	 */
	public void remove (java.lang.Object __a0) throws java.rmi.RemoteException,javax.ejb.RemoveException
	    {
	    while (true) {
	                    if(!Util.isLocal(this)){

			InputStream __is = null;
			try{
			try{
			org.omg.CORBA.portable.OutputStream __os = _request("remove__java_lang_Object", true);
			// The primary key is typed Object, so it travels as a CORBA any.
			Util.writeAny(__os, __a0);
			// This is a void call, so a normal reply carries nothing to read and the method
			// returns at once.
			_invoke(__os);
			return;
			                                                        
		} catch(ApplicationException ex){
						__is = (InputStream)ex.getInputStream() ;
			String _id = __is.read_string();
		    	if(_id.equals("IDL:javax/ejb/RemoveEx:1.0")){
									throw (javax.ejb.RemoveException)__is.read_value(javax.ejb.RemoveException.class);
	        	}else
				throw new UnexpectedException(_id);
		} catch(RemarshalException __rx){
			// retry the request
		}
		} catch(SystemException _ex){
		throw Util.mapSystemException(_ex);
		}finally {
		  _releaseReply(__is);
		}
		}
		else{
		  ServantObject so = _servant_preinvoke("remove__java_lang_Object", javax.ejb.EJBHome.class);
	    if (so == null)
		   continue;
		try {
			// The key is copied before the servant sees it, so the servant cannot change the
			// caller's object.
			java.lang.Object __a0temp = Util.copyObject(__a0,_orb());
			((javax.ejb.EJBHome)so.servant).remove(__a0temp);
			return;
		} catch(Throwable ex){
						Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
			if (exCopy instanceof javax.ejb.RemoveException)
    			throw (javax.ejb.RemoveException)exCopy;
				throw Util.wrapException(exCopy);
		}finally {
		  _servant_postinvoke(so);
		}
		}
	
		}
	
		}
	/**
	 * Removes the bean named by a Handle; apart from the operation name and how the argument is
	 * written, it follows the other remove overload.
	 */
	public void remove (javax.ejb.Handle __a0) throws java.rmi.RemoteException,javax.ejb.RemoveException
	    {
	    while (true) {
	                    if(!Util.isLocal(this)){

			InputStream __is = null;
			try{
			try{
			org.omg.CORBA.portable.OutputStream __os = _request("remove__javax_ejb_Handle", true);
			// The Handle is written as an abstract object, matching the abstract-interface form
			// used for HomeHandle.
			Util.writeAbstractObject(__os, __a0);
			_invoke(__os);
			return;
			                                                        
		} catch(ApplicationException ex){
						__is = (InputStream)ex.getInputStream() ;
			String _id = __is.read_string();
		    	if(_id.equals("IDL:javax/ejb/RemoveEx:1.0")){
									throw (javax.ejb.RemoveException)__is.read_value(javax.ejb.RemoveException.class);
	        	}else
				throw new UnexpectedException(_id);
		} catch(RemarshalException __rx){
			// retry the request
		}
		} catch(SystemException _ex){
		throw Util.mapSystemException(_ex);
		}finally {
		  _releaseReply(__is);
		}
		}
		else{
		  ServantObject so = _servant_preinvoke("remove__javax_ejb_Handle", javax.ejb.EJBHome.class);
	    if (so == null)
		   continue;
		try {
			// The copy comes back as Object and is cast back to Handle before the servant call.
			javax.ejb.Handle __a0temp = (javax.ejb.Handle)Util.copyObject(__a0,_orb());
			((javax.ejb.EJBHome)so.servant).remove(__a0temp);
			return;
		} catch(Throwable ex){
						Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
			if (exCopy instanceof javax.ejb.RemoveException)
    			throw (javax.ejb.RemoveException)exCopy;
				throw Util.wrapException(exCopy);
		}finally {
		  _servant_postinvoke(so);
		}
		}
	
		}
	
		}
		
}
