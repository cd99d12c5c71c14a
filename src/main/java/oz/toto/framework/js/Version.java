/*
 * Holds the engine, script and app versions as writable statics and joins them into one labelled
 * line.
 */
package oz.toto.framework.js;

/*
 * public static members  starts with upper case
 */
public class Version
{
	public static String EngineVersion = "2.0.0.3";
	public static String ScriptVersion = "2.0.0.3";
	public static String AppVersion = "";
	public static String getVersionStr()
	{
		return "OZToto EngineVersion=" + EngineVersion +", ScriptVersion=" + ScriptVersion +", AppVersion=" +AppVersion;
	}
}
