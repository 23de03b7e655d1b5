package unnamed;

public final class IntentFilter extends DeviceMatcher {
  public final boolean matchesDevice(String microeditionPlatform) {
    // Case-insensitive substring match. A null platform throws.
    return microeditionPlatform.toLowerCase().indexOf("intent") >= 0;
  }
}
