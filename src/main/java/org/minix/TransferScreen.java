package org.minix;

import javax.microedition.lcdui.Canvas;

import unnamed.BackgroundWidget;
import unnamed.ComponentList;
import unnamed.DefaultStyle;
import unnamed.Hyperlink;
import unnamed.ItemAnchor;
import unnamed.ScrollBar;
import unnamed.StyleRule;
import unnamed.TextField;
import unnamed.Widget;

/**
 * A page: the theme's background, a list of widgets inside it and a scroll bar beside the list when
 * the list is taller than the page; the list scrolls, the bar follows. FIRE on a focused text field
 * turns input mode on: the keypad then types into the field instead of moving the focus, until FIRE
 * commits the text.
 */
public class TransferScreen extends Widget
{
   private final BackgroundWidget background = new BackgroundWidget(DefaultStyle.defaultPainter);
   private final ComponentList container = new ComponentList();
   private final ScrollBar scrollBar = new ScrollBar(0);
   private boolean inputMode;

   public TransferScreen()
   {
      setFocusable(false);
      add(background);
      add(container);
      add(scrollBar);
   }

   public final ComponentList getContainer()
   {
      return container;
   }

   /**
    * Adds a paragraph of text in the given style.
    */
   public final Hyperlink createStyledLabel(String text, StyleRule style)
   {
      return createText(text, style);
   }

   /**
    * Adds a line of text in the given style, for a link.
    */
   public final Hyperlink createText(String text, StyleRule style)
   {
      Hyperlink link = new Hyperlink(text);
      link.setStyle(style);
      container.add(link);
      return link;
   }

   /**
    * Adds a line of text in the named style of the style sheet.
    */
   public final Hyperlink createStyledText(String text, String styleName)
   {
      return createText(text, (StyleRule) Midlet.instance.getStyleParser().getStyles().get(styleName));
   }

   /**
    * True while the page is in input mode.
    */
   public final boolean isInputPending()
   {
      return inputMode;
   }

   /**
    * Turns input mode on or off; the focused text field starts or commits its editing.
    */
   public final void setInputMode(boolean inputMode)
   {
      this.inputMode = inputMode;
      TextField field = focusedField();
      if (field != null)
      {
         field.setEditing(inputMode);
      }
   }

   public final void updateLayout()
   {
      invalidateLayout();
   }

   private TextField focusedField()
   {
      Widget focused = container.getFocused();
      if (focused instanceof NamedItem)
      {
         focused = ((NamedItem) focused).getItem();
      }
      return focused instanceof TextField ? (TextField) focused : null;
   }

   protected void layout()
   {
      background.setBounds(0, 0, getWidth(), getHeight());
      int x = background.getContentBounds().getX();
      int y = background.getContentBounds().getY();
      int width = background.getContentBounds().getWidth();
      int height = background.getContentBounds().getHeight();
      container.setBounds(x, y, width, height);
      if (container.getContentHeight() > height)
      {
         int thickness = scrollBar.getPreferredSize().getWidth();
         container.setBounds(x, y, width - thickness, height);
         scrollBar.setBounds(x + width - thickness, y, thickness, height);
      }
      else
      {
         scrollBar.setBounds(0, 0, 0, 0);
      }
      scrollBar.setRange(container.getScrollOffset(), container.getHeight(), Math.max(container.getContentHeight(), 1));
   }

   /**
    * A press ends input mode before it goes to the widget under it.
    */
   public boolean pointerEvent(int type, int x, int y, long time, ItemAnchor anchor)
   {
      if (type == 4 && inputMode)
      {
         setInputMode(false);
      }
      return super.pointerEvent(type, x, y, time, anchor);
   }

   /**
    * In input mode the keypad goes to the focused field; FIRE turns input mode on and off.
    */
   public boolean handleKey(int type, int keyCode, int gameAction, boolean isSystem)
   {
      if (focusedField() != null)
      {
         boolean keypad = (keyCode >= '0' && keyCode <= '9') || keyCode == '*' || keyCode == '#';
         if (gameAction == Canvas.FIRE && !keypad)
         {
            if (type == 1)
            {
               setInputMode(!inputMode);
            }
            return true;
         }
         if (inputMode)
         {
            return focusedField().handleKey(type, keyCode, gameAction, isSystem);
         }
      }
      return container.handleKey(type, keyCode, gameAction, isSystem);
   }
}
