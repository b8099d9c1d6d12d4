/*
 * Writes and reads CSV files with the opencsv library: writeCsv stores a list of string-array rows
 * at a path, and readCsv loads rows back as string arrays, optionally dropping a header row. Both
 * methods catch I/O exceptions and print the stack trace instead of throwing, so callers see
 * failures only through what is or isn't written or returned.
 */
package kr.co.qualarix.accesscontrolapp;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CsvFileManager {

    public void writeCsv(String fullPath, List<String[]> records) {
        try{
            CSVWriter writer = new CSVWriter(new FileWriter(fullPath), ',', '"');

            try {
                for (String[] record : records) {
                    writer.writeNext(record);
                }
            } finally {
                // Closing in finally flushes and releases the file even when a writeNext call
                // throws partway through the rows.
                writer.close();
            }

        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list if the file is missing. After a read error, it returns only the rows
     * read so far, and the file is closed.
     */
    public List<String[]> readCsv(String fullPath, boolean skipFirstLine){
        List<String[]> records = new ArrayList<String[]>();

        try(CSVReader in = new CSVReader(new FileReader(fullPath))){
            boolean is_1st_line = true;
            String[] rowData;

            while((rowData = in.readNext()) != null) {
                // The flag lets only the first row read be dropped; for example, rows H, A, B
                // yield [A, B], while without skipFirstLine all three are kept.
                if (skipFirstLine) {
                    if (is_1st_line == false) {
                        records.add(rowData);
                    } else {
                        is_1st_line = false;
                    }
                } else {
                    records.add(rowData);
                }
            }

            in.close();
        } catch (FileNotFoundException e){
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        return records;
    }
}
