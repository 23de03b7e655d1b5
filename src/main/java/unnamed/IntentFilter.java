package unnamed;

final class IntentFilter extends DeviceMatcher {
  public final boolean matchesIntent(String intentName) {
    // Case-insensitive substring match. A null name throws.
    return intentName.toLowerCase().indexOf("intent") >= 0;
  }
}
