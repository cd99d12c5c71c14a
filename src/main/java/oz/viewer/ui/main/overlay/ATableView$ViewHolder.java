/*
 * Carries a thumbnail view, its draw view and its page position from a row to its ThumbnailTask.
 */
package oz.viewer.ui.main.overlay;

class ATableView$ViewHolder 
{
    final ATableView tableView;
	public int position;
	public ATableView$ThumbnailDrawView drawView;
	public ATableView$ThumbnailView view;
	ATableView$ViewHolder(ATableView view) {
	    this.tableView = view;
	}
}
