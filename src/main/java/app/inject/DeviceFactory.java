/*
 * Builds a Device from a Context and a DeviceConfig via DeviceModule.createDevice each time get is
 * called. Unlike most factories here, it returns that result directly instead of passing it
 * through e_2.d.
 */
package app.inject;

import android.content.Context;

import da.c_2;
import device.Device;
import device.DeviceConfig;
import ea.a_2;

public final class DeviceFactory implements c_2<Device> {
    public final a_2<Context> deviceContextProvider;
    public final a_2<DeviceConfig> deviceConfigProvider;

    public DeviceFactory(a_2<Context> deviceContextProvider, a_2<DeviceConfig> deviceConfigProvider) {
        this.deviceContextProvider = deviceContextProvider;
        this.deviceConfigProvider = deviceConfigProvider;
    }

    public static DeviceFactory create(a_2<Context> deviceContextProvider, a_2<DeviceConfig> deviceConfigProvider) {
        return new DeviceFactory(deviceContextProvider, deviceConfigProvider);
    }

    public static Device provide(Context context, DeviceConfig deviceConfig) {
        return DeviceModule.createDevice(context, deviceConfig);
    }

    @Override
    public Device get() {
        // Both values are read afresh on every call, and nothing is stored between calls.
        return provide(this.deviceContextProvider.get(), this.deviceConfigProvider.get());
    }
}
