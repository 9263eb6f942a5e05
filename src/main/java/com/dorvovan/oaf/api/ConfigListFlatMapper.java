/*
 * Turns a parsed list of PathChecker entries into an Observable that emits them one at a time in
 * list order. An empty list completes at once with no items.
 */
package com.dorvovan.oaf.api;

import java.util.List;

import com.dorvovan.oaf.mpos.update.PathChecker;

import rx.Observable;
import rx.functions.Func1;

class ConfigListFlatMapper implements Func1<List<PathChecker>, Observable<PathChecker>> {

  final TerminalImpl terminal;

  ConfigListFlatMapper(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public Observable<PathChecker> call(List<PathChecker> list) {
    return Observable.from(list);
  }
}
