/*
 * Only carries a lifecycle provider and has no other members.
 */
package com.valbetor.baselibrary.module

import com.trello.rxlifecycle.LifecycleProvider

class LifecycleModule(val lifecycleProvider: LifecycleProvider<*>) {

}
