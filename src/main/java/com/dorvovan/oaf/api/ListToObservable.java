/*
 * Turns a list of PathChecker into an Observable that emits each element in list order. Later
 * operators can then filter, order or combine the files one at a time.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.oaf.mpos.update.PathChecker;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ListToObservable implements Func1<List<PathChecker>, Observable<PathChecker>> {
    final TerminalImpl terminal;

    ListToObservable(TerminalImpl terminal) {
        this.terminal = terminal;
    }

    @Override
    public Observable<PathChecker> call(List<PathChecker> filePathList) {
        return Observable.from(filePathList);
    }
}
