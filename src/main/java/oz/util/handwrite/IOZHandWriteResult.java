/*
 * Gives indexed candidate texts and scores, plus a separate indexed list of sub-results.
 */
package oz.util.handwrite;

public interface IOZHandWriteResult {

	String getResult(int which);
	int getResultCount();
	double getResultScore(int which);
	
	String getSubResult(int which);
	int getSubResultCount();
	double getSubResultScore(int which);
	
}
