/*
 * Adds no members, so implementers need only satisfy BaseView's contract.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView

interface MemberBaseView:BaseView
