package oz.client.shape.ui;

/**
 * The sign pads the engine groups under one name, opened together in one window. The pad that
 * was clicked is the main one: the others take its mode, view type and erase state, and it closes
 * the group.
 */
class ICSignGroup {
	final ICSignPadWnd main;
	final ICSignPadWnd[] groups;

	ICSignGroup(ICSignPadWnd main, ICSignPadWnd[] groups) {
		this.main = main;
		this.groups = groups;
	}
}
