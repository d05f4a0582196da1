package com.melreza.asb.util.invocation;

/**
 * Maps client and binding names plus an entry point to class names. ServiceLocator treats a null
 * binding class name as unconfigured and raises NoImplementationClassException.
 */
public interface ClientConfiguration
{
    /**
     * Get the client implementation class name for the given client name and entry point.
     * A return value of null indicates that the entry point is bound locally.
     * 
     * @param  client  the client name
     * @param  entryPoint  the entry point name
     * @return the client implementation class name or null if the entry point is bound locally
     */
    public String      getClientClassName(String client, String entryPoint);
    
    /**
     * Get the binding implementation class name for the given binding name and entry point.
     * 
     * @param  binding  the binding name
     * @param  entryPoint  the entry point name
     * @return the binding implementation class name
     */
    public String      getBindingClassName(String binding, String entryPoint);
}
