/*
 * Removes the item carried in the event from the panel's list after ending the current edit, then
 * reselects that item's name.
 */
package unnamed;

final class RemoveItemAction implements ActionListener
{
   private final ListPanel panel;

   RemoveItemAction(final ListPanel panel)
   {
      this.panel = panel;
   }

   public final void actionPerformed(ActionEvent event)
   {
      // An editor must be set here; it is used before it is cleared.
      ListPanel.getEditor(panel).setEditing(false);
      ListPanel.setEditor(panel, null);
      
      // silently remove adendum
      ListPanel.getList(panel).removeAddendum();

      ListItem li = (ListItem) event.getData();
      ListPanel.getList(panel).removeItem(li.getValue(), false);

      // indexOf gives -1 when the name is not among the keys.
      ListPanel.setSelectedIndex(panel, ListPanel.getKeys(panel).indexOf(li.getName()));
      panel.select(li.getName());
   }
}
