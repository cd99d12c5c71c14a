/*
 * The page side of the toto web-app framework. OZTotoWebViewClient injects it into every page (and
 * serves it for "<site>/.../oztotoframework.js"). It speaks to the Java bridge _toto_interface_:
 * exec(runtimeId, op, argsJson) with op init, bind, call, event.callback, pageLoaded, pageUnload.
 * Script classes (new OZViewer(), new OZTotoStorage() ...) bind a Java object of that class; any
 * method called on them is called on the Java object. A function argument is passed as a callback
 * id, answered through OZTotoFramework.prototype.__dispatchCallback__.
 */
(function (w) {
	if (w.OZTotoFramework || !w._toto_interface_) return;
	var J = w._toto_interface_, rid = -1, nextId = 1, seq = 0, callbacks = {};
	function exec(op, a) {
		var r = J.exec(rid, op, JSON.stringify(a));
		return r === 'undefined' ? undefined : eval(r);
	}
	function Obj(cls) {
		this.__id__ = cls ? nextId++ : 0;
		this.__class__ = cls;
		this.__handlers__ = {};
		F.__ref__[this.__id__] = this;
		if (cls) exec('bind', { __class__: cls, __id__: this.__id__ });
	}
	Obj.prototype.addEventListener = function (type, h) {
		(this.__handlers__[type] = this.__handlers__[type] || []).push(h);
		return true;
	};
	Obj.prototype.dispatchEvent = function (type, data) {
		var e = { type: type, data: data, defaultPrevented: false };
		e.preventDefault = function () { e.defaultPrevented = true; };
		(this.__handlers__[type] || []).forEach(function (h) {
			if (typeof h === 'number') exec('event.callback', { handler: h, event: { __eventName__: type, data: data } });
			else h.call(this, e);
		}, this);
		return { defaultPrevented: e.defaultPrevented };
	};
	function arg(a) {
		if (typeof a === 'function') { callbacks['cb' + (++seq)] = a; return 'cb' + seq; }
		return a instanceof Obj ? a.__id__ : a;
	}
	function F() {}
	F.__ref__ = {};
	F.prototype.__dispatchCallback__ = function (name, data, kind) {
		var fn = callbacks[name];
		if (fn) { delete callbacks[name]; fn(data && data.result, data); }
		else F.__ref__[0].dispatchEvent(name, data);
	};
	rid = +J.exec(-1, 'init', JSON.stringify({ location: w.location.href, version: '2.0.0.3' }));
	if (isNaN(rid)) return;
	w.OZTotoFramework = F;
	new Obj('');
	['OZViewer', 'OZViewerDocument', 'OZTotoStorage', 'OZTotoSecStorage', 'OZTotoStorageData', 'OZTotoUtil'].forEach(function (c) {
		w[c] = function () {
			var o = new Proxy(new Obj(c), { get: function (t, n) {
				return n in t || typeof n !== 'string' ? t[n] : function () {
					return exec('call', { __class__: c, __id__: t.__id__, __name__: n, __args__: [].map.call(arguments, arg) });
				};
			} });
			if (arguments.length) o.__init__.apply(o, arguments);
			return o;
		};
	});
	w.addEventListener('load', function () { exec('pageLoaded', {}); });
	w.addEventListener('pagehide', function () { exec('pageUnload', {}); });
})(window);
