/*
 * Describes a handwriting recognition model by its type code, description and name.
 */
package oz.util.handwrite;

public interface IOZHandWriteModel {

	int getType();

	String getDescription();

	String getName();

}
