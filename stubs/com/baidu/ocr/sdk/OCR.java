package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Location;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OCR SDK's entry class (the SDK is not served, and its recognition runs on the
 * vendor's servers). Recognition is handed on to the Tesseract command line (Debian's
 * tesseract-ocr with its language data) on a background thread. Like the SDK's general
 * recognition, the result is one item per line of text with the line's box.
 */
public class OCR {
    private static OCR instance;
    private AccessToken accessToken;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The local engine needs no server token: a local one is handed back at once. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        accessToken = new AccessToken("local");
        listener.onResult(accessToken);
    }

    public AccessToken getAccessToken() {
        return accessToken != null ? accessToken : new AccessToken("");
    }

    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            GeneralResult result;
            try {
                result = recognize(params.getImageFile(), tesseractLanguages(params.getLanguageType()));
            } catch (OCRError error) {
                listener.onError(error);
                return;
            } catch (Exception exception) {
                listener.onError(new OCRError(0, String.valueOf(exception.getMessage())));
                return;
            }
            listener.onResult(result);
        }, "ocr-recognize").start();
    }

    /** The SDK's language type as Tesseract languages; a missing language pack falls back to English. */
    static String tesseractLanguages(String languageType) {
        String code = languageType == null ? "CHN_ENG" : languageType;
        String languages;
        switch (code) {
            case "CHN_ENG": languages = "chi_sim+eng"; break;
            case "POR": languages = "por"; break;
            case "FRE": languages = "fra"; break;
            case "GER": languages = "deu"; break;
            case "ITA": languages = "ita"; break;
            case "SPA": languages = "spa"; break;
            case "RUS": languages = "rus"; break;
            case "JAP": languages = "jpn"; break;
            default: languages = "eng"; break;
        }
        List<String> installed = installedLanguages();
        List<String> usable = new ArrayList<>();
        for (String language : languages.split("\\+")) {
            if (installed.contains(language)) {
                usable.add(language);
            }
        }
        return usable.isEmpty() ? "eng" : String.join("+", usable);
    }

    private static List<String> installedLanguages() {
        List<String> languages = new ArrayList<>();
        try {
            for (String line : run("tesseract", "--list-langs")) {
                if (!line.contains(" ")) {
                    languages.add(line.trim());
                }
            }
        } catch (Exception ignored) {
        }
        return languages;
    }

    private static GeneralResult recognize(File image, String languages) throws Exception {
        if (image == null || !image.isFile()) {
            throw new OCRError(216200, "image file not found");
        }
        List<String> rows = run("tesseract", image.getAbsolutePath(), "stdout", "-l", languages, "tsv");
        // Columns: level page block par line word left top width height conf text; level 5 is a
        // word. Words are gathered into their lines.
        Map<String, int[]> boxes = new LinkedHashMap<>();
        Map<String, StringBuilder> texts = new LinkedHashMap<>();
        for (String row : rows) {
            String[] cells = row.split("\t", -1);
            if (cells.length < 12 || !"5".equals(cells[0])) {
                continue;
            }
            String text = cells[11].trim();
            if (text.isEmpty()) {
                continue;
            }
            String key = cells[1] + "/" + cells[2] + "/" + cells[3] + "/" + cells[4];
            int left = Integer.parseInt(cells[6]);
            int top = Integer.parseInt(cells[7]);
            int right = left + Integer.parseInt(cells[8]);
            int bottom = top + Integer.parseInt(cells[9]);
            int[] box = boxes.get(key);
            StringBuilder line = texts.get(key);
            if (box == null) {
                boxes.put(key, new int[]{left, top, right, bottom});
                texts.put(key, new StringBuilder(text));
            } else {
                box[0] = Math.min(box[0], left);
                box[1] = Math.min(box[1], top);
                box[2] = Math.max(box[2], right);
                box[3] = Math.max(box[3], bottom);
                // Chinese text carries no spaces between its characters.
                if (!(isCjk(line.charAt(line.length() - 1)) && isCjk(text.charAt(0)))) {
                    line.append(' ');
                }
                line.append(text);
            }
        }
        List<WordSimple> words = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : boxes.entrySet()) {
            int[] box = entry.getValue();
            words.add(new Word(texts.get(entry.getKey()).toString(),
                    new Location(box[0], box[1], box[2] - box[0], box[3] - box[1])));
        }
        return new GeneralResult(words);
    }

    private static boolean isCjk(char c) {
        return c >= 0x2E80;
    }

    private static List<String> run(String... command) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD);
        // One thread per run: Tesseract's OpenMP threads slow it down many times over when other
        // work (or another recognition) keeps the cores busy.
        builder.environment().put("OMP_THREAD_LIMIT", "1");
        Process process = builder.start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        int exit = process.waitFor();
        if (exit != 0) {
            throw new OCRError(exit, "tesseract exited with " + exit);
        }
        return lines;
    }
}
