/*
 * Wraps a native handle for a component and forwards type and object queries to static native
 * methods with that handle. This base form reports false for isInputComp.
 */
package oz.viewer.ui.df.view;

class DFInflaterConnectorMaker$DFObjConnectorImpl implements DFObjConnector {
	protected long mConnector;

	DFInflaterConnectorMaker$DFObjConnectorImpl(long dfobj) {
		super();
		// The handle is stored as given; createConnector never builds one from zero.
		this.mConnector = dfobj;
	}

	@Override
	public int getCompType() {
		return DFInflaterConnectorMaker.getCompType(this.mConnector);
	}

	@Override
	public long getDFObj() {
		return DFInflaterConnectorMaker.getDFObj(this.mConnector);
	}

	@Override
	public int getDFType() {
		return DFInflaterConnectorMaker.getDFType(this.mConnector);
	}

	@Override
	public boolean isInputComp() {
		return false;
	}
}
