/*
 * Loads eight resource bundles once, when the class is initialised, and offers three kinds of
 * static lookup over each: a raw string by key, that string formatted by MessageFormat with
 * arguments, and a list of all keys. Each bundle sits in its own private Property instance, which
 * the private constructor creates and the static block fills, so callers never handle instances. A
 * missing bundle makes class initialisation fail. A missing key makes getString throw
 * MissingResourceException back to the caller.
 */
package com.st.ssg.core;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

/**
 * The class is final and its constructor private, so outside code cannot subclass it or construct
 * it, and the eight static fields hold the only instances created here.
 */
public final class Property implements PropertyIF {

    private static Property ssgProperty = new Property();

    private static Property commonMethodProperty = new Property();

    private static Property specTemplateProperty = new Property();

    private static Property ssgElementExcelOutputProperty = new Property();

    private static Property ssgTestCaseProperty = new Property();

    private static Property ssgMessageProperty = new Property();

    private static Property ssgElementPageProperty = new Property();

    private static Property ssgSpecElementReaderProperty = new Property();

    static {
        // Static initialisers run in textual order, so the eight instances declared above already
        // exist when this block runs. getBundle resolves each base name for the default locale and
        // throws MissingResourceException if it finds none; during class initialisation that
        // surfaces as ExceptionInInitializerError.
        ssgProperty.setRb(ResourceBundle.getBundle(PropertyIF.C_SSG_PROPERTIES_FILE));
        commonMethodProperty.setRb(ResourceBundle.getBundle(PropertyIF.C_COMMON_METHOD_PROPERTIES_FILE));
        specTemplateProperty.setRb(ResourceBundle.getBundle(PropertyIF.C_SSG_SPEC_TEMPLATE_PROPERTIES_FILE));
        ssgElementExcelOutputProperty.setRb(ResourceBundle.getBundle(PropertyIF.C_SSG_ELEMENT_EXCEL_OUTPUT_FILE));
        ssgTestCaseProperty.setRb(ResourceBundle.getBundle(PropertyIF.C_SSG_TESTCASE_PROPERTIES_FILE));
        ssgMessageProperty.setRb(ResourceBundle.getBundle(PropertyIF.C_ERROR_MESSAGE_PROPERTIES_FILE));
        ssgElementPageProperty.setRb(ResourceBundle.getBundle(PropertyIF.C_SSG_ELEMENT_PAGE_PROPERTIES_FILE));
        ssgSpecElementReaderProperty.setRb(ResourceBundle.getBundle(PropertyIF.C_SSG_SPEC_READER_PROPERTIES_FILE));
    }

    /**
     * This field is set once by the static block, and every lookup method reads the bundle through
     * it.
     */
    private ResourceBundle rb;

    private Property() {
    }

    public static String getSpecReaderParameter(String key) {
        return ssgSpecElementReaderProperty.getRb().getString(key);
    }

    public static String getCommonMethodProperty(String key) {
        return commonMethodProperty.getRb().getString(key);
    }

    /**
     * The arguments fill numbered placeholders in the stored pattern: with the pattern "File {0}
     * not found" and the argument "a.xml", the result is "File a.xml not found". MessageFormat
     * treats single quotes as quoting, so a literal apostrophe in the pattern must be doubled.
     */
    public static String getCommonMethodProperty(String key, Object... args) {
        return MessageFormat.format(commonMethodProperty.getRb().getString(key), args);
    }

    /**
     * The bundle's key enumeration is copied into a new list. Its order is whatever getKeys
     * yields, which ResourceBundle does not define, and it includes keys inherited from parent
     * bundles.
     */
    public static List<String> getCommonMethodKeyList() {
        Enumeration<String> eu = commonMethodProperty.getRb().getKeys();
        List<String> listKey = new ArrayList<String>();
        while (eu.hasMoreElements()) {
            listKey.add(eu.nextElement());
        }
        return listKey;
    }

    public static String getSpecTemplateProperty(String key) {
        return specTemplateProperty.getRb().getString(key);
    }

    public static String getSpecTemplateProperty(String key, Object... args) {
        return MessageFormat.format(specTemplateProperty.getRb().getString(key), args);
    }

    public static List<String> getSpecTemplateKeyList() {
        Enumeration<String> eu = specTemplateProperty.getRb().getKeys();
        List<String> listKey = new ArrayList<String>();
        while (eu.hasMoreElements()) {
            listKey.add(eu.nextElement());
        }
        return listKey;
    }

    public static String getSSGElementExcelOutputProperty(String key) {
        return ssgElementExcelOutputProperty.getRb().getString(key);
    }

    public static String getSSGElementExcelOutputProperty(String key, Object... args) {
        return MessageFormat.format(ssgElementExcelOutputProperty.getRb().getString(key), args);
    }

    public static List<String> getSSGElementExcelOutputKeyList() {
        Enumeration<String> eu = ssgElementExcelOutputProperty.getRb().getKeys();
        List<String> listKey = new ArrayList<String>();
        while (eu.hasMoreElements()) {
            listKey.add(eu.nextElement());
        }
        return listKey;
    }

    public static String getSSGTestCaseProperty(String key) {
        return ssgTestCaseProperty.getRb().getString(key);
    }

    public static String getSSGTestCaseProperty(String key, Object... args) {
        return MessageFormat.format(ssgTestCaseProperty.getRb().getString(key), args);
    }

    public static List<String> getSSGTestCaseKeyList() {
        Enumeration<String> eu = ssgTestCaseProperty.getRb().getKeys();
        List<String> listKey = new ArrayList<String>();
        while (eu.hasMoreElements()) {
            listKey.add(eu.nextElement());
        }
        return listKey;
    }

    public static String getMessageProperty(String key) {
        return ssgMessageProperty.getRb().getString(key);
    }

    public static String getMessageProperty(String key, Object... args) {
        return MessageFormat.format(ssgMessageProperty.getRb().getString(key), args);
    }

    public static List<String> getMessageKeyList() {
        Enumeration<String> eu = ssgMessageProperty.getRb().getKeys();
        List<String> listKey = new ArrayList<String>();
        while (eu.hasMoreElements()) {
            listKey.add(eu.nextElement());
        }
        return listKey;
    }

    public static String getSSGElementPageProperty(String key) {
        return ssgElementPageProperty.getRb().getString(key);
    }

    public static String getSSGElementPageProperty(String key, Object... args) {
        return MessageFormat.format(ssgElementPageProperty.getRb().getString(key), args);
    }

    public static List<String> getSSGElementPageKeyList() {
        Enumeration<String> eu = ssgElementPageProperty.getRb().getKeys();
        List<String> listKey = new ArrayList<String>();
        while (eu.hasMoreElements()) {
            listKey.add(eu.nextElement());
        }
        return listKey;
    }

    /**
     * All eight bundles load in the same static block, so a single missing bundle stops every
     * getter in this class from working, not just its own.
     */
    public static String getSSGProperty(String key) {
        return ssgProperty.getRb().getString(key);
    }

    public static String getSSGProperty(String key, Object... args) {
        return MessageFormat.format(ssgProperty.getRb().getString(key), args);
    }

    public static List<String> getSSGKeyList() {
        Enumeration<String> eu = ssgProperty.getRb().getKeys();
        List<String> listKey = new ArrayList<String>();
        while (eu.hasMoreElements()) {
            listKey.add(eu.nextElement());
        }
        return listKey;
    }

    public ResourceBundle getRb() {
        return rb;
    }

    /**
     * This replaces the bundle for one instance. The instances are private, so only code in this
     * class can reach them to call it.
     */
    public void setRb(ResourceBundle rb) {
        this.rb = rb;
    }

}
