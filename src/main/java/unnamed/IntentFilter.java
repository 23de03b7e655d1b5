package unnamed;

public final class IntentFilter extends DeviceMatcher {
  public final boolean matchesDevice(String intentName) {
    // Case-insensitive substring match. A null name throws.
    return intentName.toLowerCase().indexOf("intent") >= 0;
  }
}
