/*
 * Holds the numeric codes for wisdom condition, implement, relation and wisdom types, plus a
 * Builder that collects settings, conditions and implements and turns them into a WisdomModel.
 * Callers chain setters and put methods, each put or bind call appending one WisdomCondition or
 * WisdomImplement to the builder's lists in call order. create then copies the scalar fields into
 * a new WisdomBean and wraps it with both lists. Three methods set the effective time, and
 * whichever runs last wins.
 */
package com.dradafen.sdk.wisdom;

import app.core.AppContext;

import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;
import java.util.List;

public class WisdomParameter {

	/**
	 * Condition type codes, passed as the first WisdomCondition constructor argument by the put
	 * methods below.
	 */
	public static final int CONDITION_TYPE_CLICK = 1;
	public static final int CONDITION_TYPE_DEVICE = 2;
	public static final int CONDITION_TYPE_TIMER = 3;


	/**
	 * Implement type codes; device is 2, the same as CONDITION_TYPE_DEVICE, but 1 here means
	 * group, not click.
	 */
	public static final int IMPLEMENT_TYPE_DEVICE = 2;
	public static final int IMPLEMENT_TYPE_GROUP = 1;
	public static final int IMPLEMENT_TYPE_WISDOM = 3;




	/**
	 * Relation codes that fit setAndOrRun; the builder stores whatever int it is given.
	 */
	public static final int WISDOM_CONDITION_AND = 1;
	public static final int WISDOM_CONDITION_OR = 2;

	/**
	 * The first three share values with the condition codes: click 1, device 2, timer 3.
	 */
	public static final int WISDOM_TYPE_CLICK = 1;
	public static final int WISDOM_TYPE_DEVICE = 2;
	public static final int WISDOM_TYPE_MORE = 5;
	public static final int WISDOM_TYPE_TIMER = 3;
	public static final int WISDOM_TYPE_WIRELESS = 4;

	public static class Builder {

		/**
		 * Scalar settings that create copies into the WisdomBean; unset ints stay 0, and unset
		 * strings and effectiveTime stay null.
		 */
		private int hid;
		private int andOrRun;
		private int wisdomType;
		private int supportHomePage;
		private String wisdomName;
		private String wisdomIcon;
		private WisdomEffectiveTime effectiveTime;
		/**
		 * Both lists are created in the constructor and grow by one entry per put or bind call;
		 * create passes these same list objects to WisdomModel.
		 */
		private List<WisdomCondition> conditionList;
		private List<WisdomImplement> implementList;
		private String relationWids;

		private String bindWids;


		public Builder() {
			conditionList = new ArrayList<>();
			implementList = new ArrayList<>();

		}

		/**
		 * 以绑定方式（bindWisdomType 为 2）添加另一个智慧作为执行动作
		 * */
		public Builder bindWisdomClickImplement(int bindWid, WisdomTrigger wisdomTrigger) {
			// WisdomImplement takes a trigger list, so the single trigger is wrapped in a
			// one-element list, with bindWid as the target id under IMPLEMENT_TYPE_WISDOM.
			List<WisdomTrigger> triggerList = new ArrayList<>();
			triggerList.add(wisdomTrigger);
			WisdomImplement wisdomImplement = new WisdomImplement(IMPLEMENT_TYPE_WISDOM, bindWid, triggerList);
			wisdomImplement.setBindWisdomType(2);
			implementList.add(wisdomImplement);
			return this;
		}

		/**
		 * Builds a fresh WisdomBean on each call, so create can run more than once; every model
		 * gets its own bean but the same two lists.
		 */
		public WisdomModel create() {
			WisdomModel.WisdomBean wisdomBean = new WisdomModel.WisdomBean();
			wisdomBean.setHid(hid);
			wisdomBean.setAndOr(andOrRun);
			wisdomBean.setWisdomName(wisdomName);
			wisdomBean.setWisdomIcon(wisdomIcon);
			wisdomBean.setWisdomType(wisdomType);
			wisdomBean.setSupportHomePage(supportHomePage);
			wisdomBean.setEffectiveTime(effectiveTime);
			wisdomBean.setRelationWids(relationWids);
			wisdomBean.setBindWids(bindWids);

			return new WisdomModel(wisdomBean, conditionList, implementList);
		}

		/**
		 * Returns whichever effective time was set last, or null if none of the three setters ran.
		 */
		public WisdomEffectiveTime getEffectiveTime() {
			return effectiveTime;
		}

		public Builder putWisdomCondition(int deviceId, String dpId, String dpCode, String dpValue) {
			// The constructor takes dpValue before dpId and dpCode, so putWisdomCondition(7, "1",
			// "sw", "on") builds WisdomCondition(2, 7, "on", "1", "sw").
			WisdomCondition bean = new WisdomCondition(WisdomParameter.CONDITION_TYPE_DEVICE, deviceId, dpValue, dpId, dpCode);
			conditionList.add(bean);
			return this;
		}

		public Builder putWisdomConditionClick() {
			// Reads the current account's user id at call time and uses it as the click
			// condition's target id, leaving the data-point fields null.
			int userId = AppContext.getAccountManager().getUserId();
			WisdomCondition bean = new WisdomCondition(WisdomParameter.CONDITION_TYPE_CLICK,userId, null, null, null);
			conditionList.add(bean);
			return this;
		}


		public Builder putWisdomConditionTimer(TimeInfo taskTime) {
			// Timer conditions carry target id 0 and the TimeInfo in place of data-point values.
			WisdomCondition bean = new WisdomCondition(WisdomParameter.CONDITION_TYPE_TIMER, 0, taskTime);
			conditionList.add(bean);
			return this;
		}

		@Deprecated
		public Builder putWisdomGroupImplement(int hid, String dpCode, String dpValue) {
			// Single code and value form; the group id goes in as the target under
			// IMPLEMENT_TYPE_GROUP.
			WisdomImplement bean = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_GROUP, hid, dpCode, dpValue);
			implementList.add(bean);
			return this;
		}

		public Builder putWisdomGroupImplement(int hid, List<WisdomTrigger> wisdomTriggerItemList) {
			WisdomImplement bean = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_GROUP, hid, wisdomTriggerItemList);
			implementList.add(bean);
			return this;
		}

		@Deprecated
		public Builder putWisdomImplement(int deviceId, String dpId, String dpValue) {
			// Unlike the group form above, this single-action form passes dpId rather than dpCode.
			WisdomImplement bean = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_DEVICE, deviceId, dpId, dpValue);
			implementList.add(bean);
			return this;
		}
		



		public Builder putWisdomImplement(int deviceId, List<WisdomTrigger> wisdomTriggerItemList) {
			WisdomImplement bean = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_DEVICE, deviceId, wisdomTriggerItemList);
			implementList.add(bean);
			return this;
		}


		/**
		 * Mirrors bindWisdomClickImplement, but marks the implement with bind type 1 instead of 2.
		 */
		public Builder relationWisdomClickImplement(int bindWid, WisdomTrigger wisdomTrigger) {
			List<WisdomTrigger> triggerList = new ArrayList<>();
			triggerList.add(wisdomTrigger);
			WisdomImplement wisdomImplement = new WisdomImplement(IMPLEMENT_TYPE_WISDOM, bindWid, triggerList);
			wisdomImplement.setBindWisdomType(1);
			implementList.add(wisdomImplement);
			return this;
		}

		public Builder setAllDayEffective() {
			// Uses REPEAT_EVERYDAY with start and end both 00:00 and last argument 1, replacing
			// any effective time set earlier.
			this.effectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);
			return this;
		}

		public Builder setAndOrRun(int relation) {
			this.andOrRun = relation;
			return this;
		}

		/**
		 * Returns void unlike the other setters, so it cannot sit in a call chain; it also
		 * replaces any earlier effective time.
		 */
		public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
			this.effectiveTime = effectiveTime;
		}

		public Builder setHid(int hid) {
			this.hid = hid;
			return this;
		}

		public Builder setOtherEffective(int repeat, String stime, String etime, int rLtime) {
			// Fills the same slot as setAllDayEffective, handing the four arguments to
			// WisdomEffectiveTime in the same order.
			this.effectiveTime = new WisdomEffectiveTime(repeat, stime, etime, rLtime);
			return this;
		}

		public Builder setSupportHomePage(int supportHomePage) {
			this.supportHomePage = supportHomePage;
			return this;
		}

		public Builder setWisdomIcon(String wisdomIcon) {
			this.wisdomIcon = wisdomIcon;
			return this;
		}

		public Builder setWisdomName(String wisdomName) {
			this.wisdomName = wisdomName;
			return this;
		}

		/**
		 * Any int is accepted; the WISDOM_TYPE constants above list the codes defined here.
		 */
		public Builder setWisdomType(int type) {
			this.wisdomType = type;
			return this;
		}

	}

}
