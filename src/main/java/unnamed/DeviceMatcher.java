package unnamed;

/**
 * Tests the microedition.platform string for a kind of device.
 */
public abstract class DeviceMatcher
{
   public abstract boolean matchesDevice(String microeditionPlatform);
}
