/*
 * Represents one database sequence with initial, minimum and increment values, read from and
 * written to a sequence-rooted XML document. getInstanceAll puts each sequence it reads into
 * SSGContainer's sequence map as soon as its id is known, and toXMLString writes the nodes back in
 * the order they are read. getInstance picks a creation path by the container's mode, and both
 * paths return a sequence carrying only its id.
 */
package com.st.ssg.element.db;

import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import org.dom4j.Document;

/**
 * db-sequences.xmlの1シーケンスに対応する
 */
public class Sequence extends DBObject {
	/** 初期値 */
	private Integer initValue;

	/** 最小値 */
	private Integer minValue;

	/** 増分 */
	private Integer incrementValue;

	/**
	 * XML-Node名を取得する
	 * @return XML-Node名
	 */
	@Override
	public String getNodeName() {
		return "sequence";
	}

	/**
	 * In TEAM mode the sequence comes from the database path; any other mode uses the XML path.
	 */
	public static Sequence getInstance(String id) throws SSGElementException {
		// Calling equals on the constant keeps a null mode from throwing; a null mode simply
		// selects the XML path.
		if (CoreConstIF.MODE.TEAM.equals(SSGContainer.getMode())) {
			return getInstanceFromDB(id);
		}
		return getInstanceFromXML(id);
	}

	private static Sequence getInstanceFromDB(String id) throws SSGElementException {
		Sequence sequence = new Sequence();
		sequence.setId(id);
		return sequence;
	}

	private static Sequence getInstanceFromXML(String id) throws SSGElementException {
		Sequence sequence = new Sequence();
		sequence.setId(id);
		return sequence;
	}

	/**
	 * Reads one sequence from a document whose root is &lt;sequence&gt;.
	 */
	public static Sequence getInstanceAll(Document doc) throws SSGElementException {
		try {
			Sequence sequence = new Sequence();
			String base = Element.addSlash(sequence.getNodeName());
			sequence.setId(getNodeAttribute(doc, base, ".", "id"));
			// setId has already registered the sequence among elements, and it enters the sequence
			// map before its other fields are read, so a failure in a later read leaves a partly
			// filled entry there.
			SSGContainer.getSequenceMap().put(sequence.getId(), sequence);

			sequence.setDisplayName(getNode(doc, base, "display-name"));
			sequence.setDescription(getNode(doc, base, "description"));
			sequence.setName(getNode(doc, base, "name"));
			// The fields stay Integer, so whatever getNode returns for a missing node, null
			// included, is kept rather than turned into 0.
			sequence.setInitValue(getNode(doc, base, "init-value", Integer.class));
			sequence.setMinValue(getNode(doc, base, "min-value", Integer.class));
			sequence.setIncrementValue(getNode(doc, base, "increment-value", Integer.class));
			return sequence;
		} catch (Exception e) {
			// Any exception, including a failed conversion of an integer node, is wrapped with the
			// key element.E0001 and the word sequence.
			throw new SSGElementException(e, "element.E0001", "sequence");
		}
	}

	/**
	 * Null writes an empty &lt;sequence/&gt;. Child nodes are written in the order that
	 * getInstanceAll reads them.
	 */
	public static String toXMLString(Sequence element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			sb.append(toNode("sequence"));
		} else {
			sb.append(toNodeStart("sequence", "id", element.getId()));
			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("description", element.getDescription()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("init-value", element.getInitValue()));
			sb.append(toNode("min-value", element.getMinValue()));
			sb.append(toNode("increment-value", element.getIncrementValue()));
			sb.append(addBroketEnd("sequence"));
		}
		return sb.toString();
	}

	public Integer getInitValue() {
		return initValue;
	}

	public void setInitValue(Integer initValue) {
		this.initValue = initValue;
	}

	public Integer getMinValue() {
		return minValue;
	}

	public void setMinValue(Integer minValue) {
		this.minValue = minValue;
	}

	public Integer getIncrementValue() {
		return incrementValue;
	}

	public void setIncrementValue(Integer incrementValue) {
		this.incrementValue = incrementValue;
	}
}
