/*
 * Wraps one cold chain record in a BaseDataBean subclass, with the record's fields in the nested
 * DataBean.
 */
package com.mirolor.polymerization.bean

/**
 * The generated equals, hashCode and copy cover only data, not any state inherited from
 * BaseDataBean.
 */
data class ColdChainInfoBean(
	var data: DataBean

) : BaseDataBean() {
	/**
	 * All twenty properties are non-null Strings with no defaults, so every value must be supplied
	 * when one is built, even counts like num and times like startTime.
	 */
	data class DataBean(
		var chainId: String,
		var chainName: String,
		var chainCode: String,
		var packageType: String,
		var packageTypeName: String,
		var transportType: String,
		var transportTypeName: String,
		var productName: String,
		var startTime: String,
		var status: String,
		var statusName: String,
		var userName: String,
		var telephone: String,
		var ruleGroupId: String,
		var ruleGroupName: String,
		var num: String,
		var remark: String,
		var productId: String,
		var transportStatus: String,
		var transportStatusName: String
	)
}
