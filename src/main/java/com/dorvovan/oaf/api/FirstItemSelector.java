/*
 * Returns its first argument unchanged and ignores the Boolean, so a two-input combine keeps only
 * the PathChecker.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.oaf.mpos.update.PathChecker;

import rx.functions.Func2;

class FirstItemSelector implements Func2<PathChecker, Boolean, PathChecker> {
    final TerminalImpl terminal;

    FirstItemSelector(TerminalImpl terminal) {
        this.terminal = terminal;
    }

    @Override
    public PathChecker call(PathChecker pathChecker, Boolean aBoolean) {
        return pathChecker;
    }
}
