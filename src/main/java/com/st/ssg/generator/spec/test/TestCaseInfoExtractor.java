/*
 * Builds TestCase lists from a Page's test patterns. testCaseExtract runs TestPatternInfoExtractor
 * on the page, stores its tacit, business and reference patterns, then calls the three extract
 * steps in that order. In the tacit step each TestData under a PAGEITEM input group becomes its
 * own TestCase in tacitCheckTestCase, and the OPERATOR input group and ERROEMESSAGE output group
 * found there are passed with those cases to setOperateForTestCase. The public getters return the
 * live collections, so they hold results only after testCaseExtract.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.page.Page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestCaseInfoExtractor implements TestCaseIF{
	private Page page;
	/**
	 * extractTestCaseFromPatternGroup fills this list with one case per TestData. The list is
	 * never cleared, so a second testCaseExtract appends to the first run's cases.
	 */
	private List<TestCase> tacitCheckTestCase = new ArrayList<>();
	private List<TestCase> businessTestCase = new ArrayList<>();
	private Map<String, List<TestCase>> referenceTestCase = new LinkedHashMap<>();
	
	/**
	 * These start as empty patterns, and testCaseExtract replaces them with the patterns
	 * TestPatternInfoExtractor returns.
	 */
	private TestPattern tacitCheckTestPattern = new TestPattern();
	private TestPattern businessTestPattern = new TestPattern();
	private Map<String, TestPattern> referenceTestPattern = new LinkedHashMap<>();
	
	public TestCaseInfoExtractor(Page page) {
		this.setPage(page);
	}
	
	/**
	 * 提取测试用例的主功能函数
	 */
	public void testCaseExtract() throws SSGException {

		// The patterns must be stored before the extract steps run, because those steps read them
		// through the private getters.
		TestPatternInfoExtractor testPattern = new TestPatternInfoExtractor(this.getPage());
		testPattern.testPatternExtract();

		this.setTacitCheckTestPattern(testPattern.getTacitPattern());
		this.setBusinessTestPattern(testPattern.getBusinessPattern());
		this.setReferenceTestPattern(testPattern.getReferencePatterns());

		this.extractTacitCheckTestCasesInfo();
		this.extractBusinessCheckTestCaseInfo();
		this.extractRefTestCase();
	}
	
	/**
	 * 从TacitPattern中提取入力项目校验的InputCase，
	 * 并查找入力操作组和错误信息组
	 */
	private void extractTacitCheckTestCasesInfo(){
		// Scans the input groups once: PAGEITEM groups are expanded into cases at once, in map
		// order, while an OPERATOR group is only remembered.
		TestPattern testPattern = this.getTacitCheckTestPattern();
		Map<String, TestPatternGroup> inputGroups = testPattern.getInputPatternGroups();
		Map<String, TestPatternGroup> outputGroups = testPattern.getOutputPatternGroups();
		
		// If several input groups are OPERATOR, the last one in map order wins; null means none
		// was found.
		TestPatternGroup inputOptGroup = null;
		if(inputGroups != null){
			if(!inputGroups.isEmpty()){
				for(TestPatternGroup group : inputGroups.values()){
					GroupType groupType = group.getType();
					if(GroupType.PAGEITEM == groupType){
						//将入力项目集合分离成由各入力项目独立构成的InputCase
						this.extractTestCaseFromPatternGroup(group, this.tacitCheckTestCase);
					} else if(GroupType.OPERATOR == groupType){
						inputOptGroup = group;
					}
				}
			}
		}

		// The same last-wins rule applies to ERROEMESSAGE output groups, and other output types
		// are ignored.
		TestPatternGroup outputMsgGroup = null;
		if(outputGroups != null){
			if(!outputGroups.isEmpty()){
				for(TestPatternGroup group : outputGroups.values()){
					if(GroupType.ERROEMESSAGE == group.getType()){
						outputMsgGroup = group;
					}
				}
			}
		}
		
		// This runs after every PAGEITEM group is expanded, so it sees all tacit cases, including
		// any left from an earlier call.
		this.setOperateForTestCase(inputOptGroup, outputMsgGroup, this.tacitCheckTestCase);
		
	}
	
	private void extractBusinessCheckTestCaseInfo(){
		this.getBusinessTestPattern();
		
	}
	
	private void extractRefTestCase(){
		
	}
	
	/**
	 * Builds a fresh unit with the source's name, display name and abnormal values, keeping the
	 * first copy of any repeated value; for example [a, b, a] gives [a, b]. The id, normal value
	 * and datas are not carried over.
	 */
	private TestPatternUnit setErrorMessage(TestPatternUnit messagePattern){
		TestPatternUnit ret = new TestPatternUnit();
		ret.setName(messagePattern.getName());
		ret.setDisplayName(messagePattern.getDisplayName());
		
		List<String> msgs = messagePattern.getAbnormalValues();
		List<String> retMsgs = ret.getAbnormalValues();
		for(String msg : msgs){
			if(!retMsgs.contains(msg)){
				retMsgs.add(msg);
			}
		}
		return ret;
	}
	
	/**
	 * 将入力项目集合分离成由各入力项目的各测试数据独立构成的InputCase
	 */
	private void extractTestCaseFromPatternGroup(TestPatternGroup inputItemGroup, List<TestCase> testCases) {
		// A null group, or one with no blocks, adds nothing, and blocks without units and units
		// without datas are skipped. For example, one block with two units holding 3 and 2 datas
		// yields 5 cases.
		if(inputItemGroup == null){
			return;
		}
		Map<String, TestPatternBlock> blocks = inputItemGroup.getPatternBlocks();
		if(blocks == null || blocks.isEmpty()){
			return;
		} else {
			for(TestPatternBlock block : blocks.values()){
				Map<String, TestPatternUnit> units = block.getPatternUnits();
				if(units == null || units.isEmpty()){
					continue;
				} else {
					for(TestPatternUnit unit : units.values()){
						Map<String, TestData> datas = unit.getDatas();
						if(datas == null || datas.isEmpty()){
							continue;
						} else {
							// A new TestCase is made for each datum, so each case holds exactly
							// one group, block and unit, whose ids, names and display names come
							// from the pattern path.
							for(TestData data : datas.values()){
								//创建InputCase
								TestCase testCase = new TestCase();
								//创建InputCase中的组
								CaseGroup inputItemCaseGroup = testCase.getInputCaseGroup(inputItemGroup.getId());
								inputItemCaseGroup.setName(inputItemGroup.getName());
								inputItemCaseGroup.setDisplayName(inputItemGroup.getDisplayName());
								//创建InputCase中 组中的块
								CaseBlock inputItemCaseBlock = inputItemCaseGroup.getCaseBlock(block.getId());
								inputItemCaseBlock.setName(block.getName());
								inputItemCaseBlock.setDisplayName(block.getDisplayName());
								//创建InputCase中块中的Unit
								CaseUnit inputItemCaseUnit = inputItemCaseBlock.getCaseUnit(unit.getId());
								inputItemCaseUnit.setName(unit.getName());
								inputItemCaseUnit.setDisplayName(unit.getDisplayName());
								
								inputItemCaseUnit.setData(data);
								
								// Cases are appended in block, unit, data order, which follows the
								// LinkedHashMap iteration.
								testCases.add(testCase);
								
							}
						}
					}
				}
			}
		}
	}
	
	
	
	
	/**
	 * Walks every case down to its units and skips null or empty maps at each level; a null or
	 * empty case list returns at once.
	 */
	private void setOperateForTestCase(TestPatternGroup optGroup, TestPatternGroup msgGroup, List<TestCase> cases){
		if(cases == null || cases.size() == 0){
			return;
		}
		for(TestCase cs : cases){
			Map<String, CaseGroup> csGroups = cs.getInputCaseGroups();
			if(csGroups == null || csGroups.isEmpty()){
				continue;
			}
			for(CaseGroup csGroup : csGroups.values()){
				Map<String, CaseBlock> csBlocks = csGroup.getCaseBlocks();
				if(csBlocks == null || csBlocks.isEmpty()){
					continue;
				}
				for(CaseBlock csBlock : csBlocks.values()){
					Map<String, CaseUnit> csUnits = csBlock.getCaseUnits();
					if(csUnits == null || csUnits.isEmpty()){
						continue;
					}
					for(CaseUnit unit : csUnits.values()){
						
					}
				}
			}
		}
		
	}
	
	/**
	 * For each TestData in the operator group, gets or creates an input group and a block in the
	 * case, both keyed by C_OPERATOR_NAME. Because both lookups are get-or-create, repeated datas
	 * reuse the same group and block. A null group, or one with no blocks, leaves the case
	 * unchanged.
	 */
	private void setOperatorCaseGroupToTestCase(TestPatternGroup optGroup, TestCase cs) {
		if(optGroup == null){
			return;
		}
		Map<String, TestPatternBlock> blocks = optGroup.getPatternBlocks();
		if(blocks == null || blocks.isEmpty()){
			return;
		} 
		for(TestPatternBlock block : blocks.values()){
			Map<String, TestPatternUnit> units = block.getPatternUnits();
			if(units == null || units.isEmpty()){
				continue;
			}
			for(TestPatternUnit unit : units.values()){
				Map<String, TestData> datas = unit.getDatas();
				if(datas == null || datas.isEmpty()){
					continue;
				} 
				for(TestData data : datas.values()){
					CaseGroup csOptGroup = cs.getInputCaseGroup(C_OPERATOR_NAME);
					csOptGroup.getCaseBlock(C_OPERATOR_NAME);
				}
			}
		}
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
	
	public List<TestCase> getTacitCheckTestCase() {
		return tacitCheckTestCase;
	}

	public void setTacitCheckTestCase(List<TestCase> tacitCheckTestCase) {
		this.tacitCheckTestCase = tacitCheckTestCase;
	}

	public List<TestCase> getBusinessTestCase() {
		return businessTestCase;
	}

	public void setBusinessTestCase(List<TestCase> businessTestCase) {
		this.businessTestCase = businessTestCase;
	}

	public Map<String, List<TestCase>> getReferenceTestCase() {
		return referenceTestCase;
	}

	public void setReferenceTestCase(Map<String, List<TestCase>> referenceTestCase) {
		this.referenceTestCase = referenceTestCase;
	}
	
	private TestPattern getTacitCheckTestPattern() {
		return tacitCheckTestPattern;
	}

	private void setTacitCheckTestPattern(TestPattern tacitCheckTestPattern) {
		this.tacitCheckTestPattern = tacitCheckTestPattern;
	}

	private TestPattern getBusinessTestPattern() {
		return businessTestPattern;
	}

	private void setBusinessTestPattern(TestPattern businessTestPattern) {
		this.businessTestPattern = businessTestPattern;
	}

	public Map<String, TestPattern> getReferenceTestPattern() {
		return referenceTestPattern;
	}

	public void setReferenceTestPattern(Map<String, TestPattern> referenceTestPattern) {
		this.referenceTestPattern = referenceTestPattern;
	}
	
}
