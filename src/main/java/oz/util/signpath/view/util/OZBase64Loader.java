package oz.util.signpath.view.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

import oz.util.signpath.OZSignPath;

public class OZBase64Loader {
  public static final int TYPE_UNKNOWN = 0;
  public static final int TYPE_IMAGE = 1;
  public static final int TYPE_OZVP_PATH = 2;
  public static final int TYPE_OZPT_TEXT = 4;

  public static final int TYPE_BASE64_UNKNOWN = 16;
  public static final int TYPE_BASE64_IMAGE = 16 | TYPE_IMAGE;

  public static final int TYPE_GZIP_UNKNOWN = 32;
  public static final int TYPE_GZIP_IMAGE = 32 | TYPE_IMAGE;

  public static final int TYPE_OZDPI_UNKNOWN = 32;
  public static final int TYPE_OZDPI_IMAGE = 32 | TYPE_IMAGE;

  public static final int ERROR_NONE = 0;
  public static final int ERROR_INVALID_BASE64_DATA = 1;
  public static final int ERROR_UNKNOWN_DATA = 2;

  public int type;
  public Object result;
  public int errorCode;
  public int dpi;

  /**
   * Strips an optional "base64," prefix and decodes the rest; any decoding failure is swallowed
   * and reported as null, which callers map to ERROR_INVALID_BASE64_DATA.
   */
  private byte[] getBase64(String indata) {
    byte[] outData = null;
    // base64 확인..
    if(indata.startsWith("base64,")) {
      indata = indata.substring("base64,".length());
    }
    try{
      outData = Base64.decode(indata, Base64.NO_PADDING);
    }catch (Throwable e) {}
    return outData;
  }

  /**
   * Clears errorCode on success through setResult; parse() reads errorCode straight after this
   * call.
   */
  private void parse_OZGZIP(String sData) {
    int ret = ERROR_UNKNOWN_DATA;
    String prefix = "data:application/x-gzip-compressed;base64,";
    // Without the exact prefix the error stays ERROR_UNKNOWN_DATA.
    if(sData.startsWith(prefix)) {
      String b64Data = sData.substring(prefix.length());

      byte[] gzipData = getBase64(b64Data);
      // From here, a failed decode or a failure to open the gzip stream (for example, bytes
      // without a gzip header) is reported as ERROR_INVALID_BASE64_DATA.
      ret = ERROR_INVALID_BASE64_DATA;
      if(gzipData != null) {
        GZIPInputStream gzis = null;
        try {
          gzis = new GZIPInputStream(new ByteArrayInputStream(gzipData));
        }catch (Throwable e) {}

        if(gzis != null) {
          Bitmap bmp = BitmapFactory.decodeStream(gzis);
          try {
            gzis.close();
          }catch (Throwable e) {}
          // Once the gzip stream opens, the call counts as a success even if the bitmap cannot be
          // decoded; that case leaves result null with type TYPE_GZIP_UNKNOWN.
          if(bmp != null) setResult(bmp, TYPE_GZIP_IMAGE);
          else setResult(null, TYPE_GZIP_UNKNOWN);
          ret = ERROR_NONE;
        }
      }
    }
    if(ret != ERROR_NONE) {
      setError(ret);
    }
  }

  public void parse(String indata) {
    if(indata == null || indata.isEmpty() || !indata.startsWith("data:")) {
      setError(ERROR_UNKNOWN_DATA);
      return;
    }
    int headerPos = indata.indexOf(";");
    // Every accepted form needs a ';' after the media type, so input without one is rejected
    // before any branch runs.
    if(headerPos <= -1) {
      setError(ERROR_INVALID_BASE64_DATA);
      return;
    }

    parse_OZGZIP(indata);
    // On failure parse_OZGZIP has already set an error; each branch below replaces it through
    // setResult, except the ozdpi branch when its inner gzip parse also fails.
    if(errorCode == ERROR_NONE) return;

    String header = "";
    // Index 5 skips "data:"; for "data:image/png;base64,AAAA" the header is "image/png" and the
    // remainder after ';' is "base64,AAAA".
    header = indata.substring(5, headerPos).trim().toLowerCase();
    // "data:" 을 제거한 헤더

    int dpi = 0;
    // Expected form "data:image/ozdpi,300;data:application/x-gzip-compressed;base64,..."; index 17
    // is the length of "data:image/ozdpi,", so dpi becomes 300, and it stays 0 if that text is not
    // a plain integer.
    if(header.startsWith("image/ozdpi,")) {
      try {
        // skip "data:image/ozdpi,"
        dpi = Integer.parseInt(indata.substring(17, headerPos));
      }catch (Throwable e) {
      }

      // The remainder after ';' is parsed as a gzip data URI.
      parse_OZGZIP(indata.substring(headerPos + 1));
      if(errorCode == ERROR_NONE) {
        // Keeps the content bits and sets 32, so a TYPE_GZIP_IMAGE (33) result stays 33 while
        // gaining the dpi; errorCode is already ERROR_NONE from the inner parse.
        setResultDPI(result, (type & 0x0F) | 0x20, dpi);
      }
    }else if ("image/ozvp".equals(header)) {
      // OZSignPath receives the whole input string, header included.
      setResult(new OZSignPath(indata), TYPE_OZVP_PATH);
    }else if("image/ozpt".equals(header)) {
      // The substring starts at the ';' itself, so "data:image/ozpt;abc" yields ";abc".
      setResult(indata.substring(headerPos), TYPE_OZPT_TEXT);
    }else { // image로 가정 base64 image
      // The remainder starts after ';', so getBase64 strips a leading "base64," before decoding.
      String data = indata.substring(headerPos + 1);
      byte[] imgData = getBase64(data);
      if(imgData != null) {
        Bitmap bmp = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        // A decodable payload that is not an image still counts as a success, with a null result
        // and TYPE_BASE64_UNKNOWN.
        if(bmp != null) setResult(bmp, TYPE_BASE64_IMAGE);
        else setResult(null, TYPE_BASE64_UNKNOWN);
      }else {
        setError(ERROR_INVALID_BASE64_DATA);
        return;
      }
    }
  }

  /**
   * Resets dpi, so only setResultDPI leaves a nonzero dpi behind.
   */
  private void setResult(Object res, int type) {
    errorCode = ERROR_NONE;
    result = res;
    this.type = type;
    this.dpi = 0;
  }

  /**
   * Stores the result together with the given dpi value.
   */
  private void setResultDPI(Object res, int type, int dpi) {
    result = res;
    this.type = type;
    this.dpi = dpi;
  }

  private void setError(int error) {
    errorCode = error;
    result = null;
    this.type = TYPE_UNKNOWN;
    this.dpi = 0;
  }

  public boolean hasImage() {
    // True for types 1, 17 and 33 alike, whichever encoding produced the image.
    return (type & TYPE_IMAGE) == TYPE_IMAGE;
  }

  public boolean hasString() {
    return (type & TYPE_OZPT_TEXT) == TYPE_OZPT_TEXT;
  }

  public boolean hasPath() {
    return (type & TYPE_OZVP_PATH) == TYPE_OZVP_PATH;
  }

  public OZSignPath getAsPath() {
    // Returns null both on error and when the stored result is of another kind.
    if(result == null || (result instanceof OZSignPath) == false) return  null;
    return (OZSignPath) result;
  }

  public Bitmap getAsImage() {
    if(result == null || (result instanceof Bitmap) == false) return  null;
    return (Bitmap) result;
  }

  public String getAsString() {
    if(result == null || (result instanceof String) == false) return  null;
    return (String) result;
  }
}
