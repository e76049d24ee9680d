/*
 * Keeps two pointer sample buffers in step with incoming events and fits up to a quadratic through
 * sampled points. updateBuffers decides per event whether both buffers are wiped and whether the
 * event's history and own timestamp are recorded. It always leaves lastTime at the event's
 * timestamp for the next gap test. fitPolynomial orthonormalizes power rows of x with
 * Gram-Schmidt, then back-substitutes through the upper-triangular R, using dot for every inner
 * product.
 */
package app.curve

import app.archive.BufferState
import app.chart.ChartEvent
import app.checks.Preconditions
import app.util.ArrayUtils
import pointer.events.ChatItem
import pointer.events.PointerEventUtils
import kotlin.math.sqrt

object PolynomialMath {
    // 将事件及其历史位置写入缓冲，需要时先清空两个采样缓冲
    fun updateBuffers(state: BufferState, v: ChatItem, l: Long) {
        val secondary = state.secondary
        val primary = state.primary
        // An unpressed down starts over, wiping both buffers and lastTime before anything is
        // recorded.
        if (PointerEventUtils.isUnpressedDown(v)) {
            ArrayUtils.fill(primary.samples, 0, primary.samples.size)
            primary.size = 0
            ArrayUtils.fill(secondary.samples, 0, secondary.samples.size)
            secondary.size = 0
            state.lastTime = 0L
        }
        val t = v.timestamp
        // Pressed downs are never recorded here; for other events the historical changes go in
        // ahead of the event's own entry, all times shifted by l.
        if (!PointerEventUtils.isPressedAndDown(v)) {
            for (change in v.changes ?: emptyList()) {
                state.record(change.id, ChartEvent.adjustTime(change.time, l))
            }
            state.record(t, ChartEvent.adjustTime(v.endTime, l))
        }
        // A pressed down more than 40 after the previous timestamp wipes the buffers: lastTime 100
        // with t 150 clears them, while t 130 keeps them.
        if (PointerEventUtils.isPressedAndDown(v) && t - state.lastTime > 40) {
            ArrayUtils.fill(primary.samples, 0, primary.samples.size)
            primary.size = 0
            ArrayUtils.fill(secondary.samples, 0, secondary.samples.size)
            secondary.size = 0
            state.lastTime = 0L
        }
        // Set after both resets, so it always ends holding this event's timestamp.
        state.lastTime = t
    }

    // 点积（辅助函数）
    fun dot(a: FloatArray, b: FloatArray): Float {
        var sum = 0f
        // Iterates over a's length, so b must be at least as long as a.
        for (i in a.indices) {
            sum += a[i] * b[i]
        }
        return sum
    }

    // 多项式最小二乘拟合函数，寻找fitted使误差最小
    fun fitPolynomial(
        x: FloatArray,
        y: FloatArray,
        n: Int,
        fitted: FloatArray
    ) {
        if (n == 0) {
            Preconditions.fail("At least one point must be provided")
        }

        // 最高项次数（如果点数小于3，则退化为低次多项式，但至少要保证1个系数）
        val degree = minOf(n - 1, 2) // 最多拟合2次多项式，若点数不足则降低次数
        // n=1 fits only the constant, n=2 a line, n≥3 a quadratic; fitted needs coeffCount slots,
        // and x and y need at least n values.
        val coeffCount = degree + 1

        // 第一步：构造范德蒙德矩阵 XT 的转置形式（行：系数项，列：数据点）
        // 此时每一行对应一个系数的计算，列对应数据点的x值对应项
        val XT = Array(coeffCount) { FloatArray(n) }
        for (i in 0 until n) {
            // 矩阵第0行是常数项（1），第1行是x，第2行是x²，依此类推
            XT[0][i] = 1f
            for (d in 1 until coeffCount) {
                XT[d][i] = XT[d - 1][i] * x[i]
            }
        }

        // 第二步：对XT的每一行进行QR分解（格拉姆-施密特正交化），得到正交基Q
        // 存储正交基向量（前coeffCount行有效）
        val q = Array(coeffCount) { FloatArray(n) }
        // 存储上三角矩阵R的系数（r[i][j] = q[i]与XT[j]的点积，j>=i时有效）
        val r = Array(coeffCount) { FloatArray(coeffCount) }

        for (i in 0 until coeffCount) {
            // 初始化当前正交基向量为待处理行的原始向量
            val qi = q[i]
            System.arraycopy(XT[i], 0, qi, 0, n)

            // 减去前i个正交基向量的投影（格拉姆-施密特核心）
            for (j in 0 until i) {
                val qj = q[j]
                val r_ij = dot(qi, qj)
                for (k in 0 until n) {
                    qi[k] -= r_ij * qj[k]
                }
            }

            // 对当前正交基向量归一化（单位化）
            var qi_norm = sqrt(dot(qi, qi))
            // A row that depends on earlier ones, such as x when all x values are equal, reduces
            // to near zero here.
            if (qi_norm < 1e-6f) qi_norm = 1e-6f // 避免除零
            val invNorm = if (qi_norm <= 1e-6f) 0f else 1f / qi_norm
            for (k in 0 until n) {
                qi[k] *= invNorm
            }

            // 计算当前行与所有XT列的点积，填充R矩阵（仅上三角部分有效）
            for (j in 0 until coeffCount) {
                r[i][j] = if (j < i) 0f else dot(qi, XT[j])
            }
        }

        // 第三步：回代法求解系数向量（从高次项到低次项）
        // 变换右侧向量：Qᵀ * y （即各正交基与y的点积）
        val qTy = FloatArray(coeffCount)
        for (d in 0 until coeffCount) {
            qTy[d] = dot(q[d], y)
        }

        // 最小二乘法回代求解（高次项→低次项）
        for (d in coeffCount - 1 downTo 0) {
            var sum = qTy[d]
            // 减去更高次项的贡献
            for (k in coeffCount - 1 downTo d + 1) {
                // Higher coefficients were already set earlier in this downward pass, which is why
                // the loop must start at the top degree.
                sum -= r[d][k] * fitted[k]
            }
            // 除以当前系数对应r[d][d]
            fitted[d] = if (r[d][d] == 0f) 0f else sum / r[d][d]
        }

    }
}
