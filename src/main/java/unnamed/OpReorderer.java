/*
 * Rewrites a list of update ops until no move op has a non-move op after it. For a move,
 * positionStart holds the source position and itemCount the target position. Each pass finds the
 * offending move and swaps it with the op right after it, using rules for add, remove or update.
 * These rules may shrink, split or drop ops. Dropped ops go back to the helper's updateOpPool
 * unless disableRecycler is set. New pieces come from obtainUpdateOp.
 */
package unnamed;

import java.util.List;

import unnamed.UpdateOpHelper.UpdateOp;

public class OpReorderer {

    /**
     * Cast to UpdateOpHelper wherever ops are obtained or released.
     */
    public final Callback mCallback;

    public OpReorderer(Callback callback) {
        mCallback = callback;
    }

    /**
     * Moves every move op (cmd 8) behind the ops that follow it, adjusting both ops on each swap.
     * Op codes: 1 = add, 2 = remove, 4 = update, 8 = move.
     */
    public void reorderOps(List<UpdateOp> ops) {
        // Each pass moves one move op one slot later. The loop ends when a scan finds no such op.
        while (true) {
            // find the last move op that still has a non-move op after it
            int badMove = -1;
            boolean foundNonMove = false;
            // The scan stops at the first move seen after a non-move, so the op at badMove + 1 is
            // never a move.
            for (int i = ops.size() - 1; i >= 0; i--) {
                if (ops.get(i).cmd != 8) {
                    foundNonMove = true;
                } else if (foundNonMove) {
                    badMove = i;
                    break;
                }
            }
            if (badMove == -1) {
                return;
            }
            final int next = badMove + 1;
            final UpdateOp moveOp = ops.get(badMove);
            final UpdateOp nextOp = ops.get(next);
            switch (nextOp.cmd) {
                // Example: a move 2 to 5 followed by an add at 3 of 2 items. The offset becomes 1,
                // and the target grows to 7. The list becomes an add at 4 of 2 items, then a move
                // 2 to 7.
                case 1: {
                    // swap with an add
                    int offset = 0;
                    if (moveOp.itemCount < nextOp.positionStart) {
                        offset = -1;
                    }
                    if (moveOp.positionStart < nextOp.positionStart) {
                        offset++;
                    }
                    if (nextOp.positionStart <= moveOp.positionStart) {
                        moveOp.positionStart += nextOp.itemCount;
                    }
                    if (nextOp.positionStart <= moveOp.itemCount) {
                        moveOp.itemCount += nextOp.itemCount;
                    }
                    nextOp.positionStart += offset;
                    ops.set(badMove, nextOp);
                    ops.set(next, moveOp);
                    break;
                }
                case 2: {
                    // swap with a remove
                    boolean moveIsBackwards;
                    boolean revertedMove = false;
                    // A forward move (source below target) is undone by a remove that starts at
                    // the source and spans up to the target. A backward move is undone by a remove
                    // from target + 1 that spans up to the source.
                    if (moveOp.positionStart < moveOp.itemCount) {
                        moveIsBackwards = false;
                        if (nextOp.positionStart == moveOp.positionStart
                                && nextOp.itemCount == moveOp.itemCount - moveOp.positionStart) {
                            revertedMove = true;
                        }
                    } else {
                        moveIsBackwards = true;
                        if (nextOp.positionStart == moveOp.itemCount + 1
                                && nextOp.itemCount == moveOp.positionStart - moveOp.itemCount) {
                            revertedMove = true;
                        }
                    }
                    // A remove lying wholly after the target shifts down by one when it is placed
                    // ahead of the move.
                    if (moveOp.itemCount < nextOp.positionStart) {
                        nextOp.positionStart--;
                    } else if (moveOp.itemCount < nextOp.positionStart + nextOp.itemCount) {
                        // the removed range covers the move target: the move becomes a single remove
                        nextOp.itemCount--;
                        moveOp.cmd = 2;
                        moveOp.itemCount = 1;
                        // A remove left with no items is taken out and recycled. The move, now a
                        // single remove, stays at badMove.
                        if (nextOp.itemCount == 0) {
                            ops.remove(next);
                            UpdateOpHelper helper = (UpdateOpHelper) mCallback;
                            if (!helper.disableRecycler) {
                                nextOp.payload = null;
                                helper.updateOpPool.release(nextOp);
                            }
                        }
                        break;
                    }
                    UpdateOp extraRemove = null;
                    // A source inside the removed range splits it. Example: a remove at 2 of 4
                    // with source 4 gives remaining 2, extraRemove at 5 of 2, and nextOp keeps 2
                    // items.
                    if (moveOp.positionStart <= nextOp.positionStart) {
                        nextOp.positionStart++;
                    } else if (moveOp.positionStart < nextOp.positionStart + nextOp.itemCount) {
                        final int remaining = nextOp.positionStart + nextOp.itemCount - moveOp.positionStart;
                        extraRemove = ((UpdateOpHelper) mCallback).obtainUpdateOp(2, moveOp.positionStart + 1,
                                remaining, null);
                        nextOp.itemCount = moveOp.positionStart - nextOp.positionStart;
                    }
                    // When the remove undoes the move, the move is dropped and recycled, and only
                    // the adjusted remove is kept.
                    if (revertedMove) {
                        ops.set(badMove, nextOp);
                        ops.remove(next);
                        UpdateOpHelper helper = (UpdateOpHelper) mCallback;
                        if (!helper.disableRecycler) {
                            moveOp.payload = null;
                            helper.updateOpPool.release(moveOp);
                        }
                        break;
                    }
                    // A backward move shifts its endpoints only when they lie strictly past a
                    // removed start. A forward move also shifts them when they are equal to it.
                    if (moveIsBackwards) {
                        if (extraRemove != null) {
                            if (moveOp.positionStart > extraRemove.positionStart) {
                                moveOp.positionStart -= extraRemove.itemCount;
                            }
                            if (moveOp.itemCount > extraRemove.positionStart) {
                                moveOp.itemCount -= extraRemove.itemCount;
                            }
                        }
                        if (moveOp.positionStart > nextOp.positionStart) {
                            moveOp.positionStart -= nextOp.itemCount;
                        }
                        if (moveOp.itemCount > nextOp.positionStart) {
                            moveOp.itemCount -= nextOp.itemCount;
                        }
                    } else {
                        if (extraRemove != null) {
                            if (moveOp.positionStart >= extraRemove.positionStart) {
                                moveOp.positionStart -= extraRemove.itemCount;
                            }
                            if (moveOp.itemCount >= extraRemove.positionStart) {
                                moveOp.itemCount -= extraRemove.itemCount;
                            }
                        }
                        if (moveOp.positionStart >= nextOp.positionStart) {
                            moveOp.positionStart -= nextOp.itemCount;
                        }
                        if (moveOp.itemCount >= nextOp.positionStart) {
                            moveOp.itemCount -= nextOp.itemCount;
                        }
                    }
                    ops.set(badMove, nextOp);
                    // A move whose source equals its target does nothing after the adjustment, so
                    // it is dropped.
                    if (moveOp.positionStart != moveOp.itemCount) {
                        ops.set(next, moveOp);
                    } else {
                        ops.remove(next);
                    }
                    if (extraRemove != null) {
                        // The split-off remove is inserted ahead of nextOp, so both removes come
                        // before the move.
                        ops.add(badMove, extraRemove);
                    }
                    break;
                }
                // An update range covering the target or the source loses that item. Each lost
                // item becomes a separate update carrying the same payload.
                case 4: {
                    // swap with an update
                    UpdateOp extraUpdateLeft = null;
                    if (moveOp.itemCount < nextOp.positionStart) {
                        nextOp.positionStart--;
                    } else if (moveOp.itemCount < nextOp.positionStart + nextOp.itemCount) {
                        nextOp.itemCount--;
                        extraUpdateLeft = ((UpdateOpHelper) mCallback).obtainUpdateOp(4, moveOp.positionStart, 1,
                                nextOp.payload);
                    }
                    UpdateOp extraUpdateRight = null;
                    if (moveOp.positionStart <= nextOp.positionStart) {
                        nextOp.positionStart++;
                    } else if (moveOp.positionStart < nextOp.positionStart + nextOp.itemCount) {
                        final int remaining = nextOp.positionStart + nextOp.itemCount - moveOp.positionStart;
                        extraUpdateRight = ((UpdateOpHelper) mCallback).obtainUpdateOp(4, moveOp.positionStart + 1,
                                remaining, nextOp.payload);
                        nextOp.itemCount -= remaining;
                    }
                    ops.set(next, moveOp);
                    // An update with no items left is removed and recycled. The move then sits at
                    // badMove.
                    if (nextOp.itemCount > 0) {
                        ops.set(badMove, nextOp);
                    } else {
                        ops.remove(badMove);
                        UpdateOpHelper helper = (UpdateOpHelper) mCallback;
                        if (!helper.disableRecycler) {
                            nextOp.payload = null;
                            helper.updateOpPool.release(nextOp);
                        }
                    }
                    // Both pieces are inserted at badMove, so the right piece ends up before the
                    // left piece, and both come before the remaining update.
                    if (extraUpdateLeft != null) {
                        ops.add(badMove, extraUpdateLeft);
                    }
                    if (extraUpdateRight != null) {
                        ops.add(badMove, extraUpdateRight);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Has no methods. Code above casts it to UpdateOpHelper, so other implementations fail with a
     * ClassCastException when an op must be obtained or released.
     */
    interface Callback {
    }
}
