package app.files;

import app.data.http.HttpCacheProvider;
import app.data.http.HttpConfig;

public abstract class UploadConfig {
   public static String sessionToken = "";
   public static final String accessKey;
   public static String securityToken;
   public static final String projectName;
   public static final String endpoint;
   public static final String ossEndpoint;
   public static final String bucketName;
   public static final String callbackUrl;
   public static String tempKeyId;
   public static String tempKeySecret;
   public static String expiration;
   public static String objectKey;
   public static String localPath;
   public static String remoteUrl;
   // The file roots MainActivity sets at start.
   public static String uploadPath;
   public static String fileName;
   public static String fileType;
   public static String fileUrl;
   public static String signature;
   // The conversion server's session cookie ("sessionid=<token>"), set by WakeupService.refreshSessionId.
   public static String lastError = "";

    static {
        // Read once at class load, so later changes to the config are not seen.
        HttpConfig config = HttpCacheProvider.DEFAULT.config;
        accessKey = config.secretKey;
        securityToken = "";
        projectName = "xdscanner";
        endpoint = config.appCode;
        // A setting (the system property "app.oss.endpoint", the stub server on this machine) may
        // point the uploads elsewhere.
        ossEndpoint = System.getProperty("app.oss.endpoint", "oss-accelerate.aliyuncs.com");
        bucketName = "xd-storage";
        // The path is appended directly, so baseUrl needs a trailing '/'.
        callbackUrl = config.baseUrl + "uoss/client/upload/callback";
        tempKeyId = "";
        tempKeySecret = "";
        expiration = "";
        objectKey = "";
        localPath = "";
        remoteUrl = "";
    }
}
