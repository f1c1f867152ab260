/*
 * Hands out entries of a fixed sequence list one at a time. Each getSequence call advances an
 * internal index and returns the entry at that position, from the list picked by the list id set
 * beforehand. Fields left unset are defaulted lazily on the first call, so setListId and setCycle
 * should come before getSequence. The XML methods carry none of this state: getInstanceAll builds
 * an empty instance, and toXMLString writes only an empty data-patterns wrapper.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.DataPatternConstIF;
import com.st.ssg.element.Element;

import org.dom4j.Document;

public class SequenceListDataPattern extends Element {
	
	private String sequence;

	private Integer index;

	private String listId;

	private Boolean cycle;
	
	public static SequenceListDataPattern getInstanceAll(Document doc) throws SSGException {
		SequenceListDataPattern pattern = new SequenceListDataPattern();
		return pattern;
	}
	
	public static String toXMLString(SequenceListDataPattern element)
	{
		StringBuilder sb = new StringBuilder();
		if ( element != null )
		{
			sb.append(toNodeStart("data-patterns") );
			sb.append(addBroketEnd("data-patterns"));
		}
		return sb.toString();
	}

	public String getSequence() throws SSGException {
		setSequence();
		return sequence;
	}

	/**
	 * Only the ids MARU, ROMA and ZENKAKU pick a list. Any other id leaves the array empty, so
	 * neither index nor sequence changes, and getSequence returns the previous value, or an empty
	 * string on the first call.
	 */
	private void setSequence() {
		String[] sequenceList = new String[0];
		init();
		
		if ( listId.equals("MARU") )
		{
			sequenceList = DataPatternConstIF.C_SEQUENCE_LIST_MARU;
		}else{
			if ( listId.equals("ROMA") )
			{
				sequenceList = DataPatternConstIF.C_SEQUENCE_LIST_ROMA;
			}else{
				if ( listId.equals("ZENKAKU") )
				{
					sequenceList = DataPatternConstIF.C_SEQUENCE_LIST_ZENKA;					
				}
			}
		}
		
		if ( sequenceList.length > 0 )
		{
			// advance to the next entry; past the end either wrap around or stay on the last one
			index++;
			// Example with a three-entry list: index runs 0, 1, 2; the fourth call gives 0 again
			// when cycle is true, or stays on 2 when it is false.
			if ( index > (sequenceList.length-1) )
			{
				if ( cycle )
					index = 0;
				else
					index = sequenceList.length-1;
			}
			this.sequence = sequenceList[index];
		}
	}
	
	/**
	 * Index starts at -1 so that the first increment lands on entry 0.
	 */
	private void init()
	{
		if ( this.sequence == null ) this.sequence = "";
		if ( this.index == null ) this.index = -1;
		if ( this.listId == null ) this.listId = "";
		if ( this.cycle == null ) this.cycle = false;
	}
	
	public void setListId(String listId) {
		this.listId = listId;
	}

	public void setCycle(Boolean cycle) {
		this.cycle = cycle;
	}
	
}
