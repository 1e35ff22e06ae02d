/* Stand-in for the MAF device data control (host): the device is this console. */
package oracle.adf.model.datacontrols.device;

public class DeviceManagerFactory {
    private static final DeviceManager DEVICE = new DeviceManager();

    public static DeviceManager getDeviceManager() {
        return DEVICE;
    }
}
