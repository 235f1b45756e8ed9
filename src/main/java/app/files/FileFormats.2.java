// Holding file (on the not-yet-built list): FileFormats.toFileInfo. It waits for
// com.norvetor.convert.data.PDFFileInfo (the cloud-conversion part's file record, not built).
import com.norvetor.convert.data.PDFFileInfo;
import java.io.File;

    public static PDFFileInfo toFileInfo(File file) {
        PDFFileInfo info = new PDFFileInfo();
        info.name = file.getName();
        info.path = file.getPath();
        info.size = file.length();
        info.isDirectory = file.isDirectory();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(file.lastModified());
        info.date = dateFormat.format(calendar.getTime());
        info.lastModified = file.lastModified();
        int dotIndex = file.getName().lastIndexOf(".");
        // dotIndex > 0 gives a name with a leading dot, such as ".nomedia", no extension; a name
        // with no dot also leaves extension unset.
        if(dotIndex > 0) {
            String name = file.getName();
            int start = dotIndex + 1;
            info.extension = name.substring(start);
        }

        return info;
    }

