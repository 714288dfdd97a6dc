package de.calrarex.gbm.api.file;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
*to display Error-exceptions at the console,and to handle the file IO
*/
public class FileHandler
{
    /**
     * The path is joined to the file name with no separator, so it must end with one: "./" +
     * "noname.dat" gives "./noname.dat".
     */
    private String path,
    //default path=./, set the path of the file that will be open
        fileName; //default name of file

    protected PrintWriter fileWriterHandler; //reference to output file
    protected BufferedReader fileReaderHandler; //reference to input file
    protected RandomAccessFile fileRandomReaderHandler; //reference to random Access input file
    /**
     * This is resolved on the first isFileExist call or by a successful create method. After that,
     * later setPath or setFileName calls do not change it.
     */
    private File fileHandler;

    public FileHandler()
    {
        path    = "./";
        fileName = "noname.dat";
    }
    /**
    *delete the open file
    *@return true,if the file is deleted
    *        false,if the file couldnt deleted
    */
    protected boolean deleteFile()
    {
        // The existence check can build the file handle from path and file name when none is set
        // yet.
        if(isFileExist())
            return fileHandler.delete();
        else
            return false;
    }
    /**
    *check id the file exits in the file system
    * the path and the filename has to be set
    *@return true the file exits
    *        false the file not exits
    */
    protected boolean isFileExist()
    {
        // Once a handle is cached, path and fileName are no longer consulted.
        if(fileHandler != null)
        {
            return fileHandler.exists();
        } else
        if(!path.equals("") && !fileName.equals(""))
        {
            fileHandler = new File(path + fileName);
            return fileHandler.exists();
        } else
        {
            return false;
        }
    }
    /**
    *@return the size of the open file
    */
    protected long getFileSize()
    {
        // Returns 0 when no file has been resolved, the same as File.length gives for a missing
        // file.
        if(fileHandler != null)
            return fileHandler.length();
        else
            return 0;
    }
    /**
    *set the file name
    *@param newFileName the file name
    */
    protected void setFileName(String newFileName)
    {
        fileName = newFileName;

    }
    /**
    *set the path
    *@param newPath the path
    */
    protected void setPath(String newPath)
    {
        path = newPath;
    }
    /**
    *@return the file name
    */
    protected String getFileName()
    {
        return fileName;
    }
    /**
    *@return the path name
    */
    protected String getPathName()
    {
        return path;
    }
    /**
    *@return the absolute path of the open file
    */
    protected String getAbsolutePathName()
    {
        // Only valid after a create method or isFileExist has set the file handle.
        return fileHandler.getAbsolutePath();
    }
    /**
    *create an output file for write with the specified path and file name
    *@return true if the file can be create, the path and the file name
    cant't be an empty string
    *        false if the file can't be created or the path, the file name is empty
    */
    protected boolean createOutputFile()
    {
        if((path != null) && !path.equals("") &&
                (fileName != null) && !fileName.equals(""))
        {
            try
            {
                // FileWriter truncates an existing file. If opening fails, fileHandler keeps its
                // previous value.
                fileWriterHandler = new PrintWriter(new FileWriter(path + fileName));
                fileHandler  = new File(path + fileName);

                return true;

            } catch(IOException e)
            {
                System.err.println("AnalysisScript.createFile() : "+e);
                return false;
            }
        }
        return false;
    }
    /**
    *close the open output file
    */
    protected void closeOutputFile()
    {
        // Requires a preceding successful createOutputFile.
        fileWriterHandler.flush();
        fileWriterHandler.close();
    }
    /**
    *create an input file for reading with the specified path and file name
    *@return true if the file can be create, the path and the file name
    cant't be an empty string
    *        false if the file can't be created or the path, the file name is empty
    */
    protected boolean createInputFile()
    {
        if((path != null) && !path.equals("") &&
                (fileName != null) && !fileName.equals(""))

        {
            try
            {
                fileReaderHandler = new BufferedReader(new FileReader(path + fileName));
                // With a read-ahead limit of 0, a later reset() is not guaranteed to work once any
                // character has been read.
                fileReaderHandler.mark(0);
                fileHandler  = new File(path + fileName);
                return true;

            } catch(IOException e)
            {
                System.err.println("FileHandler.createInputFile(): "+e);
                return false;
            }
        }
        return false;
    }
    /**
    *close the open input file
    */
    protected void closeInputFile()
    {
        try
        {
            fileReaderHandler.close();
        } catch(IOException e)
        {
            System.err.println("FileHandler.closeInputFile(): "+e);
        }
    }
    /**
    *create an random access file for reading with the specified path and file name
    *@return true if the file can be create, the path and the file name
    cant't be an empty string
    *        false if the file can't be created or the path, the file name is empty
    */
    protected boolean createRandomAccessInputFile()
    {
        if((path != null) && !path.equals("") &&
                (fileName != null) && !fileName.equals(""))
        {
            try
            {
                // The "r" mode opens read-only and fails with FileNotFoundException when the file
                // is missing.
                fileRandomReaderHandler = new RandomAccessFile(path + fileName,"r");
                fileHandler  = new File(path + fileName);
                return true;
            } catch(IOException e)
            {
                System.err.println("FileHandler.createInputFile(): "+e);
                return false;
            }
        }
        return false;
    }
    /**
    *zip the file into path + fileName + "_" + date + ".zip"
    */
    protected boolean zipFile()
    {
        FileOutputStream fileOutput;
        ZipOutputStream zipOutput;
        ZipEntry entry;
        try
        {
            // Archive name example: "./noname.dat_" plus today's date in the default-locale format
            // plus ".zip". Zipping twice on the same day overwrites the earlier archive.
            fileOutput = new FileOutputStream(""+new StringBuffer().append(path).append(fileName)
                                              .append("_").append(DateFormat.getDateInstance().format(new Date()))
                                              .append(".zip"));
            zipOutput = new ZipOutputStream(fileOutput);
            // The entry holds only the bare file name, not the path.
            entry = new ZipEntry(fileName);
            zipOutput.putNextEntry(entry);

            try
            {
                BufferedInputStream inStream = new BufferedInputStream(
                    new FileInputStream(path+fileName));
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, so the loop copies every chunk, however short.
                while((len = inStream.read(buf)) >= 0)
                {
                    zipOutput.write(buf, 0, len);
                }
                inStream.close();
            } catch(IOException eread)
            {
                System.err.println("FileHandler.zipFile(): "+eread);
                zipOutput.close();
                return false;
            }
            // The entry is closed before the stream so the archive's directory is written last.
            zipOutput.closeEntry();
            zipOutput.close();
            fileOutput.close();
            return true;
        } catch(IOException ewrite)
        {
            System.err.println("FileHandler.zipFile(): "+ewrite);
            return false;
        }

    }
}
