/*
 * Orders PathChecker items by the declaration order of their FileType enum, so earlier-declared
 * types sort first. Items of the same type compare equal.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.oaf.mpos.update.PathChecker;

import rx.functions.Func2;

/**
 * 按文件类型升序排列
 */
class UpgradeOrderComparator implements Func2<PathChecker, PathChecker, Integer> {
    final TerminalImpl terminal;

    UpgradeOrderComparator(TerminalImpl terminal) {
        this.terminal = terminal;
    }

    @Override
    public Integer call(PathChecker pathChecker, PathChecker pathChecker2) {
        int o1 = pathChecker.getFileType().ordinal();
        int o2 = pathChecker2.getFileType().ordinal();
        // Both ordinals are small non-negative enum indexes, so the subtraction cannot overflow.
        return o1 - o2;
    }
}
