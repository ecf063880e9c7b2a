/*
 * Holds app-wide static constants: two endpoint URLs and a key and vector string pair.
 */
package in.dorrilio.student.helper;

public class AppConfig {
    public static final String InitPath="http://www.service.example/appInit/config.php";
    public static final String VersionPath="http://service.example/appInit/StudentAppVersion.php";

public static final String key="12345678901234561234567890123456";
public static final String vector="1234567890123456";

}
