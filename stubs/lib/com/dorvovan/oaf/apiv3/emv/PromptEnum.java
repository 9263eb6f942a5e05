// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Kernel prompts passed to OnEmvProcessListener.onPrompt. The stand-in kernel raises none (its
// cardholder verification is an online PIN), so no prompt is defined.
package com.dorvovan.oaf.apiv3.emv;

public enum PromptEnum {
}
