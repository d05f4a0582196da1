/*
 * STAND-IN set-up of the client and EJB container JVMs, as an application server's client
 * container would do it: the ORB's static stub factory gives the project's hand-written
 * _..._Stub classes where they exist, and a dynamic (java.lang.reflect.Proxy) stub where the
 * project has none (the beans created by the homes, the EJBHome that a bean hands back).
 */
package standin;

import com.sun.corba.ee.impl.presentation.rmi.PresentationManagerImpl;
import com.sun.corba.ee.impl.presentation.rmi.proxy.StubFactoryFactoryProxyImpl;
import com.sun.corba.ee.spi.presentation.rmi.PresentationManager;

import javax.rmi.CORBA.Tie;

public class StubFactories implements PresentationManager.StubFactoryFactory
{
    private final PresentationManager.StubFactoryFactory statics;
    private final PresentationManager.StubFactoryFactory dynamics;

    private StubFactories(PresentationManager.StubFactoryFactory statics, PresentationManager.StubFactoryFactory dynamics)
    {
        this.statics = statics;
        this.dynamics = dynamics;
    }

    /** Sets the ORB's system properties, then installs the stub factories; call before any ORB use. */
    public static synchronized void install()
    {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
        PresentationManager pm = com.sun.corba.ee.spi.orb.ORB.getPresentationManager();
        if (!(pm.getStaticStubFactoryFactory() instanceof StubFactories))
            ((PresentationManagerImpl)pm).setStaticStubFactoryFactory(
                new StubFactories(pm.getStaticStubFactoryFactory(), new StubFactoryFactoryProxyImpl()));
    }

    public String getStubName(String className)
    {
        return statics.getStubName(className);
    }

    public PresentationManager.StubFactory createStubFactory(String className, boolean isIDLStub, String remoteCodeBase,
                                                            Class<?> expectedClass, ClassLoader classLoader)
    {
        try
        {
            Class.forName(getStubName(className), false, classLoader == null ? getClass().getClassLoader() : classLoader);
            return statics.createStubFactory(className, isIDLStub, remoteCodeBase, expectedClass, classLoader);
        }
        catch (ClassNotFoundException noStub)
        {
            return dynamics.createStubFactory(className, isIDLStub, remoteCodeBase, expectedClass, classLoader);
        }
    }

    public Tie getTie(Class<?> cls)
    {
        return dynamics.getTie(cls);
    }

    public boolean createsDynamicStubs()
    {
        return false;
    }
}
