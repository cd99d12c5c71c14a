/*
 * Holds the attached-file entries and their total size for an attachment list adapter, whose
 * mLocale picks the date format. update replaces the whole list from a JSON array string,
 * formatting each entry's millisecond time and summing sizes. The other methods read, reorder or
 * remove entries by index.
 */
package oz.client.shape.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OZAttachmentFileManager {
    OZAttachmentListAdapter mAdapter;
    /**
     * Raw list of FileInfo. Each entry's position is its index at the time it was added, and
     * changeFile or removeFile do not renumber it.
     */
    private ArrayList mFileList = new ArrayList();

    public int mTotalFileSize = 0;

    public OZAttachmentFileManager(OZAttachmentListAdapter adapter) {
        mAdapter = adapter;
    }

    public boolean addFile(String fileName, String fileTime, int fileSize) {
        if (mFileList != null) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.fileName = fileName;
            fileInfo.fileSize= fileSize;
            fileInfo.fileTime = fileTime;
            fileInfo.position = mFileList.size();
            mFileList.add(fileInfo);
            return true;
        }

        return false;
    }

    /**
     * Swaps two entries; an out-of-range index makes Collections.swap throw.
     */
    public void changeFile(int oldPosition, int newPosition) {
        Collections.swap(mFileList, oldPosition, newPosition);
    }

    public FileInfo getFile(int position) {
        if (mFileList != null)
            return (FileInfo) mFileList.get(position);
        else
            return null;
    }

    public int getFileCount() {
        if (mFileList != null)
            return mFileList.size();
        else
            return 0;
    }

    /**
     * mLocale equal to en-us, ignoring case, gets MM-dd-yyyy HH:mm with the month first; any other
     * value gets yyyy-MM-dd HH:mm. Both use the device's default time zone.
     */
    public String getTimeToString(long time) {
        SimpleDateFormat dateFormat;
        String format1 = "yyyy-MM-dd HH:mm";
        String format2 = "MM-dd-yyyy HH:mm";

        if(mAdapter.mLocale.equalsIgnoreCase("en-us")) {
            dateFormat = new SimpleDateFormat(format2, Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat(format1, Locale.getDefault());
        }
        dateFormat.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));

        return dateFormat.format(new Date(time));
    }

    public int getTotalFileSize() {
        return mTotalFileSize;
    }

    public void removeAllFile() {
        if (mFileList != null) {
            mTotalFileSize = 0;
            mFileList.clear();
        }
    }

    /**
     * Negative positions are ignored, and the total size is left unchanged.
     */
    public void removeFile(int position) {
        if (mFileList != null && position > -1) {
            mFileList.remove(position);
        }
    }

    /**
     * Each element needs filename, time and filesize readable as strings, and a null value leaves
     * the list empty. A JSON or number error stops the loop silently, keeping the entries and size
     * counted before it. For example, sizes 100 and 250 give a total of 350.
     */
    public void update(String value) {
        mTotalFileSize = 0;

        try {
            // all file remove
            removeAllFile();

            if (value == null)
                return;

            JSONArray valueArray = new JSONArray(value);
            for (int i = 0; i < valueArray.length(); i++) {
                JSONObject jsonObject = valueArray.getJSONObject(i);
                String fileName = jsonObject.getString("filename");
                String fileTime = getTimeToString(Long.parseLong(jsonObject.getString("time")));
                int fileSize = Integer.parseInt(jsonObject.getString("filesize"));
                mTotalFileSize += fileSize;

                addFile(fileName, fileTime, fileSize);
            }
        } catch (JSONException e) {
        } catch (NumberFormatException e) {
        }
    }

    /**
     * One entry: size, index at add time, name and formatted time.
     */
    public static class FileInfo {
        public int fileSize;
        public int position;
        public String fileName;
        public String fileTime;
    }
}
