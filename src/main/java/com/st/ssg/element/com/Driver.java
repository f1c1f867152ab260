/*
 * Holds JDBC driver settings: driver class, URL, user and password. getInstanceAll reads the four
 * child nodes of a driver-rooted document, and toXMLString writes them in the same order but
 * without the enclosing driver tag, which the caller supplies.
 */
package com.st.ssg.element.com;

import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * JDBCドライバ設定(database/driver ノード).
 */
public class Driver extends Element {

	/** ドライバクラス */
	private String driverClass;

	/** 接続URL */
	private String url;

	/** ユーザ */
	private String user;

	/** パスワード */
	private String password;

	@Override
	public String getNodeName() {
		return "driver";
	}

	/**
	 * ルートが driver のドキュメントから作成する.
	 * @param doc Document
	 * @return Driver
	 */
	public static Driver getInstanceAll(Document doc) {
		Driver driver = new Driver();
		String xmlBase = addSlash(driver.getNodeName());
		// No id is read, so the driver is never registered in SSGContainer.
		driver.setDriverClass(getNode(doc, xmlBase, "driver-class"));
		driver.setUrl(getNode(doc, xmlBase, "url"));
		driver.setUser(getNode(doc, xmlBase, "user"));
		driver.setPassword(getNode(doc, xmlBase, "password"));
		return driver;
	}

	/**
	 * driver ノードの中身を出力する(driver タグは Database.toXMLString が書く). null は空文字になる.
	 * @param element ドライバ
	 * @return XML文字列
	 */
	public static String toXMLString(Driver element) {
		StringBuilder sb = new StringBuilder();
		if (element != null) {
			// Each toNode call writes one field; a field added here also needs reading in
			// getInstanceAll, or a written file will not read back the same.
			sb.append(toNode("driver-class", element.getDriverClass()));
			sb.append(toNode("url", element.getUrl()));
			sb.append(toNode("user", element.getUser()));
			sb.append(toNode("password", element.getPassword()));
		}
		return sb.toString();
	}

	public String getDriverClass() {
		return driverClass;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
