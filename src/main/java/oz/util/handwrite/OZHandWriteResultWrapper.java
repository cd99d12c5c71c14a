/*
 * Forwards each result query to the wrapped result and adds four helpers that copy the main or sub
 * list into arrays in one call.
 */
package oz.util.handwrite;

public class OZHandWriteResultWrapper implements IOZHandWriteResult {
	private IOZHandWriteResult mOri;
	public OZHandWriteResultWrapper(IOZHandWriteResult ori) {
		mOri = ori;
	}
	@Override
	public String getResult(int which) {
		return mOri.getResult(which);
	}
	@Override
	public int getResultCount() {
		return mOri.getResultCount();
	}
	@Override
	public double getResultScore(int which) {
		return mOri.getResultScore(which);
	}
	
	/**
	 * Reads the count once and fills indexes 0 to count minus one, so a count of 0 gives an empty
	 * array and a negative count makes the allocation throw NegativeArraySizeException.
	 */
	public double[] getResultScores() {
		int cnt = getResultCount();
		double[] scores = new double[cnt];
		for(int i=0 ; i<cnt ; i++)
			scores[i] = getResultScore(i);
		return scores;
	}
	/**
	 * Texts come back in the same index order as getResultScores, so results[i] pairs with
	 * scores[i]; the sub-list helpers below follow the same pattern.
	 */
	public String[] getResults() {
		int cnt = getResultCount();
		String[] datas = new String[cnt];
		for(int i=0 ; i<cnt ; i++)
			datas[i] = getResult(i);
		return datas;
	}
	

	@Override
	public String getSubResult(int which) {
		return mOri.getSubResult(which);
	}
	@Override
	public int getSubResultCount() {
		return mOri.getSubResultCount();
	}
	@Override
	public double getSubResultScore(int which) {
		return mOri.getSubResultScore(which);
	}
	public double[] getSubResultScores() {
		int cnt = getSubResultCount();
		double[] scores = new double[cnt];
		for(int i=0 ; i<cnt ; i++)
			scores[i] = getSubResultScore(i);
		return scores;
	}
	public String[] getSubResults() {
		int cnt = getSubResultCount();
		String[] datas = new String[cnt];
		for(int i=0 ; i<cnt ; i++)
			datas[i] = getSubResult(i);
		return datas;
	}
}
