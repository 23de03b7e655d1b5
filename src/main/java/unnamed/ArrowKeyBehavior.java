package unnamed;

/**
 * Behavior that takes its painters from the keyboard styles.
 */
final class ArrowKeyBehavior extends StatePoller
{
  private int mode;

  /**
   * Drawing behavior
   *
   * @param mode behavior mode, 0 sets no keyboard painters
   */
  public ArrowKeyBehavior( final int mode )
    {
      this.mode = mode;

      // Applied after mode is set, so the override below sees the mode.
      applyTheme( AttributeRegistry.getInstance() );
    }

  /**
   * Load styles.
   */
  public final void applyTheme( final AttributeRegistry registry )
    {
      // apply the theme's colours
      super.applyTheme( registry );

      // mode 0 sets no keyboard painters
      if ( mode != 0 )
        {
          // Negative modes use the control keyboard painters, positive modes the plain keyboard
          // painters.
          if ( mode <= 0 )
            {
              // control keyboard painters
              Painter painter;

              // A missing entry falls back to the default painter.
              setPainter( ( ( painter = registry.getPainter( "KEYBOARD-CONTROL" ) ) == null ) ? DefaultStyle.defaultPainter : painter );
              setDownPainter( ( ( painter = registry.getPainter( "KEYBOARD-CONTROL-DOWN" ) ) == null ) ? DefaultStyle.defaultPainter : painter );
            }
          else
            {
              // normal status
              Painter painter;
              setPainter( ( ( painter = registry.getPainter( "KEYBOARD" ) ) == null ) ? DefaultStyle.defaultPainter : painter );
              setDownPainter( ( ( painter = registry.getPainter( "KEYBOARD-DOWN" ) ) == null ) ? DefaultStyle.defaultPainter : painter );
            }
        }
    }

  /**
   * Set behavior mode.
   *
   * @param mode mode value
   */
  public final void setMode( final int mode )
    {
      // The painters are not reapplied here; the new mode takes effect on the next applyTheme.
      this.mode = mode;
    }

  /**
   * Return behavior mode.
   *
   * @return value
   */
  public final int getMode()
    {
      return mode;
    }
}
