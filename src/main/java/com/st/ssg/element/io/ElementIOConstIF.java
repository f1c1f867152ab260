/*
 * Holds the string keys the descriptor classes share: the XML tag names that
 * ElementIODescriptor.getInstance matches to pick a descriptor class, and the attribute names
 * under which each class registers its setter methods. Both lookups are exact string matches, so
 * changing a value here changes which XML tags and attributes are accepted.
 */
package com.st.ssg.element.io;

import com.st.ssg.core.MessageIF;

public interface ElementIOConstIF extends MessageIF{

	/**
	 * Matched against tag names in getInstance to build an ElementClass descriptor.
	 */
	String C_ELEMENT_CLASS = "class";

	String C_NAME = "name";
	
	String C_ID = "id";
	
	String C_PREFIX = "prefix";
	
	String C_TYPE = "type";

	String C_SHEET = "sheet";

	String C_RULE = "rule";

	String C_RANGE = "range";

	String C_REFERENCE = "reference";

	String C_CONDITION = "condition";

	String C_RESOURCE = "resource";

	String C_TARGET = "target";

	String C_LOOP = "loop";
	
	String C_CLOOP = "cloop";

	String C_STEP = "step";

	String C_BLOCKLOOP = "block-loop";

	String C_START = "start";

	String C_END = "end";

	String C_ELEMENT = "element";

	String C_COLLECTION = "collection";

	String C_BREAK = "break";
	
	String C_CONTINUE = "continue";

	String C_KEY = "key";

	String C_PROPERTY = "property";

	String C_VALUE = "value";

	String C_CELL = "cell";
	
	String C_ROW = "row";
	
	String C_COLUMN = "column";
	
	String C_POSITION = "position";

	String C_TASK = "task";

	String C_MERGE = "merge";

	String C_HANDLER = "handler";

	String C_PARAMETER = "parameter";

	String C_BASE_PREFIX = "base";
	
	String C_BLOCKCOPY = "blockcopy";
	
	String C_FROMSTARTROW = "fromstartrow";
	
	String C_FROMSTARTCOLUMN = "fromstartcolumn";
	
	String C_FROMENDROW = "fromendrow";
	
	String C_FROMENDCOLUMN = "fromendcolumn";
	
	String C_TOSTARTROW = "tostartrow";
	
	String C_TOSTARTCOLUMN = "tostartcolumn";
	
	String C_TOENDROW = "toendrow";
	
	String C_TOENDCOLUMN = "toendcolumn";

	String C_ROW_START_NUMBER = "row_start_number";
	
	String C_ROW_END_NUMBER = "row_end_number";
	
	/**
	 * Attribute key for the block ID setter that BlockLoop and Collection register through the
	 * shared helpers in ElementIODescriptor.
	 */
	String C_BLOCK_ID = "block-id";
	
	/**
	 * Same text as C_PREFIX: getInstance tests it against tag names to build an IoPrefix, while
	 * ElementLoop uses C_PREFIX as an attribute key, so one word serves both roles.
	 */
	String C_IO_PREFIX = "prefix";
	
	String C_PURE_LOOP = "pure-loop";

	String C_ELEMENT_LOOP = "element-loop";

	String C_PATH_LOOP = "pathloop";

	String C_GET_ELEMENT = "getelement";

	String C_BUFFER_ID = "buffer-id";

	String C_START_ROW = "start-row";

	String C_END_ROW = "end-row";

	String C_START_COLUMN = "start-column";
	
	String C_END_COLUMN = "end-column";
	
	String C_CLEAR_FLG = "clear";
	
	String C_VARIABLE = "variable";
	
	String C_CLEAR_PROPERTY = "clear-property";
	
	String C_DATA_VALIDATION = "data-validation";
	
	String C_START_AT_FIRST = "start-at-first";
	
	String C_IO_SWITCH = "switch";
	
	String C_IO_CASE = "case";
	
	String C_IO_DEFAULT = "default";
	
	String C_SET = "set";
	
	String C_FOLDER="folder";
	
	String C_FILE="file";
	
	String C_FULLPATH="fullpath";
	
	String C_FILEPATTERN="filepattern";

	String C_FOLDERNAME="foldername";

	String C_SUBFOLDERFLG="subfolderflg";

}
