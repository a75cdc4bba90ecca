/*
 * Packs many small callbacks into one Function0: each instance holds a target and a case number,
 * and invoke() casts the target to the type that case expects and runs that case's body. Some
 * cases read one field or build a platform input object. Others group entries into a keyed map,
 * drain pending observation scopes under a lock, resume a frame awaiter, refresh focus nodes, or
 * redo child bookkeeping around a layout call. The two secondary constructors pick the case number
 * from the argument types alone.
 */
package A

import D.y0_2

import G.G0_2
import G.S_2
import G.T_2
import G.b0_2
import G.c0_2
import G.i0_2
import G.p0_2
import G.w0_2

import N1.D_2
import N1.E_2

import Q.o_2
import Q.t_2
import Q.u_2

import Z.H_2
import Z.J_2
import Z.p_2

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.N_2
import androidx.lifecycle.Z_2

import java.util.HashSet
import java.util.concurrent.CancellationException

import p.x_2

import r0.F_2
import r0.O_2
import r0.Q_2
import r0.f0_2

import w7.r_2

/**
 * caseIndex picks the branch of invoke(). target must have the type that branch casts to, or the
 * cast throws ClassCastException. Numbers with no branch of their own, such as 28, go to the else
 * branch.
 */
class h_2(@JvmField val target: Any?, @JvmField val caseIndex: Int) : m7.k_2<Any?>(0), Function0<Any?> {
    /**
     * Selects case 10, which reads g from the shape; the Long argument is not stored.
     */
    constructor(shape: H_2, l: Long) : this(shape, 10)

    /**
     * Selects case 28, which the else branch handles; node is not stored.
     */
    constructor(owner: s0.w0_2, node: s0.F_2) : this(owner, 28)

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val node = target as j
                // X is cleared before the three r0.f_2 calls, so they all run against a node with
                // no X; the branch then returns true.
                node.X = null
                r0.f_2.m(node)
                r0.f_2.l(node)
                r0.f_2.k(node)
                true
            }
            1 -> {
                // Same sequence as case 0, clearing y instead of X.
                val node = target as m_2
                node.y = null
                r0.f_2.m(node)
                r0.f_2.l(node)
                r0.f_2.k(node)
                true
            }
            2 -> {
                val toggle = target as C.a_2
                // Writes back the negation of the current Boolean, so two invocations restore the
                // starting value.
                toggle.j.value = !(toggle.j.value as Boolean)
                Unit
            }
            3 -> {
                r0.f_2.k(target as C.b_2)
                Unit
            }
            4 -> {
                (target as c0_2).value as C.i
            }
            5 -> {
                val container = target as s2.f_2?
                val offsets = container?.b as y0_2?
                val progress = if (offsets != null && offsets.a.g() != 0.0f) {
                    // The division by a.g() is reached only after the check above rules out zero.
                    // A null offsets or a zero a.g() gives progress 0 and a result of 0.0f.
                    1 - n3.b_2.e(offsets.a.g() - offsets.b.g(), offsets.a.g(), 0.0f) / offsets.a.g()
                } else {
                    0.0f
                }
                // Reduces the ratio to a flag: anything above 0.01 gives 1.0f, while 0.005 gives
                // 0.0f.
                if (progress > 0.01f) 1.0f else 0.0f
            }
            6 -> {
                ((target as w5.c_2).b as View)
                        .context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            7 -> {
                // With fullEditor set to false, BaseInputConnection acts as a minimal connection
                // for the view rather than a full text editor.
                BaseInputConnection((target as y6.n_2).b as View, false)
            }
            8 -> {
                val source = target as i0_2
                val groups = x_2(source.a.size)
                val entries = source.a
                val size = entries.size
                // group the entries by key; a repeated key collects its entries in a list
                for (index in 0 until size) {
                    val info = entries[index] as T_2
                    var value: Any = info
                    // An entry with a non-null b is keyed by the pair (a, b), others by a alone,
                    // so two entries that share a but differ in b land in separate groups.
                    val key: Any = if (info.b != null) S_2(info.a, info.b) else info.a
                    // d returns the slot of a key already present, or a negative number whose
                    // bitwise inverse is the slot to insert at; slot -4 gives insertAt 3.
                    val slot = groups.d(key)
                    val absent = slot < 0
                    val existing = if (absent) null else groups.c[slot]
                    // The first entry for a key is stored bare, and the second is merged with it
                    // through Z6.m_2.m. Once the stored value is a MutableList, later entries are
                    // appended to it in place.
                    if (existing != null) {
                        value = if (existing is MutableList<*>) {
                            @Suppress("UNCHECKED_CAST")
                            val list = existing as MutableList<Any?>
                            list.add(value)
                            list
                        } else {
                            Z6.m_2.m(existing, value)
                        }
                    }
                    if (absent) {
                        val insertAt = slot.inv()
                        groups.b[insertAt] = key
                        groups.c[insertAt] = value
                    } else {
                        groups.c[slot] = value
                    }
                }
                b0_2(groups)
            }
            9 -> {
                val recomposer = target as w0_2
                // The awaiter is fetched and the state checked while holding b. If the state is
                // ShuttingDown or earlier in p0_2's order, a CancellationException with d as its
                // cause is thrown instead.
                val awaiter = synchronized(recomposer.b) {
                    val pending = recomposer.t()
                    if ((recomposer.r.value as p0_2).compareTo(p0_2.ShuttingDown) <= 0) {
                        throw CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume"
                        ).apply { initCause(recomposer.d) }
                    }
                    pending
                }
                // Resuming happens after the lock is released, so the awaiter's continuation does
                // not start while b is held.
                if (awaiter != null) {
                    awaiter.resumeWith(Result.success(Unit))
                }
                Unit
            }
            10 -> {
                ((target as H_2) as p_2).g
            }
            11 -> {
                val span = target as I0.b_2
                // Returns span.a.g only when the size value differs from this fixed constant and
                // Y.f_2.e is false for it; every other path returns null.
                if ((span.c.value as Y.f_2).a_4 != 9205357640488583168L) {
                    val sizeState = span.c
                    if (!Y.f_2.e((sizeState.value as Y.f_2).a_4)) {
                        (sizeState.value as Y.f_2).a_4
                        return span.a.g
                    }
                }
                null
            }
            12 -> {
                val builder = target as D_2
                E_2(builder.a, builder.v)
            }
            13 -> {
                val holder = target as P.b_2
                val saver = holder.a
                // A missing d fails with IllegalArgumentException before saver.e is reached.
                val value = holder.d ?: throw IllegalArgumentException(
                    "Value should be initialized"
                )
                saver.e(holder, value)
            }
            14 -> {
                // Registers two P1 components on the builder's v in this order and returns the
                // builder.
                val builder = D_2(target as Context)

                builder.v.a(P1.f_2())
                builder.v.a(P1.k_2())
                builder
            }
            15 -> {
                val observer = target as u_2
                do {
                    synchronized(observer.f) {
                        // Flag c keeps a nested call from re-entering the drain while one is
                        // running. The finally block resets it even when a scope callback throws.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopes = observer.f
                                val count = scopes.c
                                if (count > 0) {
                                    val content = scopes.a
                                    var index = 0
                                    do {
                                        val scope = content[index] as t_2
                                        val changed = scope.g
                                        val elements = changed.b
                                        val metadata = changed.a
                                        // metadata packs eight control bytes per long. The last
                                        // word is not walked, so lastGroup is the index of the
                                        // second-to-last word.
                                        val lastGroup = metadata.size - 2
                                        // walk the set's metadata groups and hand every full slot to the scope
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var word = metadata[group]
                                                // For each byte this tests high bit set and low bit
                                                // clear, the pattern of a free or removed slot. A
                                                // group whose eight bytes all match is skipped
                                                // whole.
                                                if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // Gives 8 for groups before lastGroup and 7 for
                                                    // lastGroup itself. With group 0 and lastGroup 2, (0
                                                    // - 2).inv() is 1 and 1 ushr 31 is 0. When group
                                                    // equals lastGroup, the difference is 0, its inverse
                                                    // is -1, and -1 ushr 31 is 1.
                                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slots) {
                                                        // A control byte below 128 marks an occupied slot,
                                                        // whose element sits at group * 8 + slot. Shifting
                                                        // right by 8 brings the next slot's byte into the
                                                        // low position.
                                                        if ((word and 0xffL) < 128L) {
                                                            scope.a.invoke(elements[(group shl 3) + slot])
                                                        }
                                                        word = word shr 8
                                                    }
                                                    // A group with fewer than 8 slots is the last one,
                                                    // so the walk stops there.
                                                    if (slots != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // Runs on each scope after its set has been walked.
                                        changed.b()
                                        index++
                                    } while (index < count)
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (u_2.a(target as u_2))
                Unit
            }
            16 -> {
                N_2.h(target as Z_2)
            }
            17 -> {
                val state = target as f0.H_2
                val expected = state.k
                val counter = state.h
                // Increments the counter only when its current value, read through o_2.t, equals
                // k. With k = 3, a value of 3 becomes 4, while a value of 4 is left unchanged, so
                // repeated calls with the same k add at most one.
                if (expected == (o_2.t(counter.b, counter) as G0_2).c) {
                    counter.g((o_2.t(counter.b, counter) as G0_2).c + 1)
                }
                Unit
            }
            18 -> {
                (target as k0.c_2).c
            }
            19 -> {
                (target as k0.f_2).m0()
            }
            20 -> {
                val state = (target as p0.N_2).a()
                val root = state.a

                val count = (root.n() as I.a_2).a.c

                // When the stored count m differs from the root's current count, every entry in e
                // gets d set to true. F_2.O is then called on the root unless root.y.d is already
                // true.
                if (state.m != count) {
                    val iterator = state.e.entries.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next().value as p0.n_2).d = true
                    }

                    if (!root.y.d) {
                        F_2.O(root, false, 7)
                    }
                }

                Unit
            }
            21 -> {
                val manager = target as q0.d_2

                // f is cleared first, then both pending list pairs are drained.
                manager.f = false

                // Collecting into a HashSet means a node reached from several entries gets o0
                // called once.
                val collected = HashSet<r0.c_2>()

                val hostNodes = manager.d
                val hostCount = hostNodes.c

                val hostTargets = manager.e
                if (hostCount > 0) {
                    val content = hostNodes.a

                    var index = 0
                    do {
                        val host = content[index] as F_2
                        // d and e are parallel lists: the host at index i pairs with the focus
                        // target at the same index in e.
                        val focusTarget = hostTargets.a[index] as q0.g_2

                        val head = host.x.f as S.k_2

                        // Only nodes whose m is true are passed on; the rest are dropped when the
                        // lists are cleared.
                        if (head.m) {
                            q0.d_2.b(head, focusTarget, collected)
                        }
                    } while (++index < hostCount)
                }
                // Both lists of a pair are cleared together so their indexes stay aligned for the
                // next batch.
                hostNodes.g()
                hostTargets.g()

                val pendingNodes = manager.b
                val pendingCount = pendingNodes.c
                val pendingTargets = manager.c
                if (pendingCount > 0) {
                    val content = pendingNodes.a
                    var index = 0
                    do {
                        val node: S.k_2 = content[index] as r0.c_2
                        val focusTarget = pendingTargets.a[index] as q0.g_2

                        if (node.m) {
                            q0.d_2.b(node, focusTarget, collected)
                        }
                    } while (++index < pendingCount)
                }
                pendingNodes.g()
                pendingTargets.g()

                // o0 runs only after both list pairs have been walked and cleared.
                for (node in collected) {
                    node.o0()
                }
                Unit
            }
            22 -> {
                val delegate = (target as F_2).y
                delegate.r.v = true
                val secondary = delegate.s
                if (secondary != null) {
                    secondary.s = true
                }
                Unit
            }
            23 -> {
                val owner = target as O_2

                val delegate = owner.e0

                delegate.k = 0

                val firstChildren = delegate.a.t()
                val firstCount = firstChildren.c
                if (firstCount > 0) {
                    val content = firstChildren.a

                    var index = 0
                    do {
                        val child = (content[index] as F_2).y.r

                        // Pass one saves h into g and resets h to Int.MAX_VALUE. Pass three
                        // compares this saved g with q() after n() has run.
                        child.g = child.h
                        child.h = Int.MAX_VALUE
                        child.s = false

                        // InLayoutBlock becomes NotUsed; any other value of k is kept.
                        if (child.k == r0.D_2.InLayoutBlock) {
                            child.k = r0.D_2.NotUsed
                        }
                    } while (++index < firstCount)
                }

                val laterDelegate = owner.e0
                val secondChildren = laterDelegate.a.t()

                val secondCount = secondChildren.c
                // Pass two clears t.d on each child before n() runs, and pass four later copies
                // t.d into t.e.
                if (secondCount > 0) {
                    val content = secondChildren.a

                    var index = 0
                    do {
                        (content[index] as F_2).y.r.t.d = false
                    } while (++index < secondCount)
                }

                // The layout call runs between the reset passes and the checks, so the checks see
                // its results.
                owner.j().e0().n()

                val node = laterDelegate.a
                val thirdChildren = node.t()
                val thirdCount = thirdChildren.c
                if (thirdCount > 0) {
                    val content = thirdChildren.a

                    var index = 0
                    do {
                        val child = content[index] as F_2

                        // A child whose q() no longer equals the g saved in pass one triggers G()
                        // and w() on the parent node. V() is also called when q() is
                        // Int.MAX_VALUE, the same value pass one wrote into h.
                        if (child.y.r.g != child.q()) {
                            node.G()
                            node.w()
                            if (child.q() == Int.MAX_VALUE) {
                                child.y.r.V()
                            }
                        }
                    } while (++index < thirdCount)
                }

                // Each pass reads the children again from t() instead of reusing an earlier list.
                val fourthChildren = node.t()
                val fourthCount = fourthChildren.c
                if (fourthCount > 0) {
                    val content = fourthChildren.a

                    var index = 0
                    do {
                        val lines = (content[index] as F_2).y.r.t
                        lines.e = lines.d
                    } while (++index < fourthCount)
                }

                Unit
            }
            24 -> {
                val delegate = target as Q_2

                delegate.a().a(delegate.t)

                Unit
            }
            25 -> {
                val coordinator = target as f0_2
                val wrapped = coordinator.m
                if (wrapped != null) {
                    wrapped.B0()
                }
                Unit
            }
            26 -> {
                val scope = f0_2.Y_3
                (target as Function1<J_2, *>).invoke(scope)
                // u is computed after the block has run, from r, t and s as the block left them on
                // the static Y_3 scope.
                scope.u = scope.o.o(scope.r, scope.t, scope.s)
                Unit
            }
            27 -> {
                s.d_2.g((target as r_2).m())
            }
            else -> {
                // Case 28 and any other unlisted number only check the target's type and return
                // Unit.
                target as s0.w0_2
                Unit
            }
        }
    }
}
