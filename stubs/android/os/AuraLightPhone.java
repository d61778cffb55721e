// Stand-in for a phone that has the lighting framework: the application through which the phone
// registers the framework's system service. Chosen with @Config(application = AuraLightPhone.class).
package android.os;

import android.app.Application;

public class AuraLightPhone extends Application {

    static final String AURA_LIGHT_SERVICE = "auralight";

    /** One per process, as a system service is. */
    private static final AuraLightManager sService = new AuraLightManager();

    @Override
    public String getSystemServiceName(Class<?> serviceClass) {
        return serviceClass == AuraLightManager.class
                ? AURA_LIGHT_SERVICE : super.getSystemServiceName(serviceClass);
    }

    @Override
    public Object getSystemService(String name) {
        return AURA_LIGHT_SERVICE.equals(name) ? sService : super.getSystemService(name);
    }
}
