/*
 * Reads or appends comma-separated text files, with each instance bound to one file and one
 * direction fixed by the constructor. A mode of 1 opens a reader; any other mode creates the file
 * when it is absent and opens an appending writer. The read methods share that single reader, so
 * each call resumes where the previous one stopped. The write methods format each row through
 * StringUtil.changeArrayToString. csvClose must be called to release the stream and push any
 * buffered output to disk.
 */
package com.st.ssg.com.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * csvファイルの読み込み、書き込み共通部品.
 *
 */

public class CSVUtil {
    /** チェック対象のインプット項目（CSVファイル）. */
    private BufferedReader bReader;

    /** チェック結果のアウトプット項目（CSVファイル）. */
    private PrintWriter pWriter;

    /** 読み込みCSVファイル名. */
    private String fileName;

    /** 入出力区分. */
    private int fileKbn;

    /** コンストラクタ. */
    public CSVUtil(String fileName, int fileKbn) throws IOException {
        this.fileName = fileName;
        this.fileKbn = fileKbn;

        // Only the value 1 selects reading; 2 and every other value take the write branch.
        if (1 == fileKbn) {
            // CSV ファイルから読む場合は、1を指定する
            bReader = new BufferedReader(new FileReader(this.fileName));
        } else {
            // ファイルが書き込み可能な状態か
            boolean createFileKbn = true;

            // CSV ファイルに書き込む場合は、2を指定する
            File file = new File(fileName);

            if (!file.exists()) {
                // CSV ファイルからない場合は、作成する
                createFileKbn = file.createNewFile();
            }

            // The writer is opened only when the file already existed or createNewFile reported
            // creating it; otherwise pWriter stays null.
            if (createFileKbn) {

                // The append flag keeps existing content, so every println lands after the lines
                // already in the file.
                pWriter = new PrintWriter(new BufferedWriter(new FileWriter(fileName, true)));
            }
        }
    }

    /**
     * CSV File Close.
     *
     * @throws IOException SystemException
     */
    public void csvClose() throws IOException {
        if (1 == fileKbn) {
            bReader.close();
        } else {
            pWriter.close();
        }
    }

    /**
     * CSVファイル一括読み込み.
     * CSVファイルの中の全ての内容を読み込む
     *
     * @return csvファイルの中の全ての内容
     * @throws IOException システムエラー
     */
    public List<String[]> csvReadAll() throws IOException {
        String spl = "";
        String[] array = null;

        List<String[]> result = new ArrayList<String[]>();

        // Reads from the reader's current position to end of file, so a second call on the same
        // instance returns an empty list.
        while ((spl = bReader.readLine()) != null) {
            // 分割
            array = spl.split(",");
            result.add(array);
        }

        return result;
    }

    /**
     * CSVファイル一括書き込み.
     *
     * データを一括的にcsvファイルに書き込む
     *
     * @param fileContent csvファイルの内容
     */
    public void csvWriteAll(List<String[]> fileContent) {

        for (String[] content : fileContent) {
            pWriter.println(StringUtil.changeArrayToString(content));
        }
    }

    /**
     * CSVファイル指定行読み取り.
     *
     * データを一括的に特定の行から読み込む
     *
     * @param lineNo 指定の行
     * @return 指定行の内容
     * @throws IOException システムエラー
     */
    public String csvReadLine(int lineNo) throws IOException {
        String spl = null;
        int count = 0;

        // lineNo counts from 1, starting at the reader's current position rather than the file
        // start; 0 or a negative value never matches, so the rest of the file is consumed and null
        // is returned.
        while ((spl = bReader.readLine()) != null) {
            count++;
            if (lineNo == count) {
                return spl;
            }
        }

        return null;
    }

    /**
     * CSVファイル指定行指定列読み取り.
     *
     * データを一括的に特定の行から読み込む
     *
     * @param lineNo 指定の行
     * @param columnNo 指定の列
     * @return 指定行指定列の内容
     * @throws IOException システムエラー
     */
    public String csvReadLineColumn(int lineNo, int columnNo) throws IOException {
        String line = csvReadLine(lineNo);

        // columnNo is 0-based: for "x,y,z", column 2 returns "z", while column 3 fails the length
        // check and returns null.
        if (line == null || line.split(",").length <= columnNo) {
            return null;
        } else {
            return line.split(",")[columnNo];
        }
    }

    /**
     * CSVファイル一行書き込み.
     *
     * データを一行書き込む
     *
     * @param lineContent 指定行の内容
     * @throws IOException システムエラー
     */

    public void csvWriteLine(String[] lineContent) throws IOException {
        pWriter.println(StringUtil.changeArrayToString(lineContent));
    }

}
